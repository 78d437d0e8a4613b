/*
 * Adapts one of two static ExpoCameraView methods to a Kotlin one-argument function. The kind
 * given at construction chooses the method.
 */
package app.bridge4;

import L.v_2;

import df.b_2;

import expo.modules.camera.ExpoCameraView;

import kotlin.jvm.functions.Function1;

public final class CameraFunction implements Function1 {
	public final int kind;
	public final ExpoCameraView view;

	public CameraFunction(ExpoCameraView view, int kind) {
		this.kind = kind;
		this.view = view;
	}

	@Override
	public final Object invoke(Object p0) {
		// Kind 0 calls f with the argument cast to v_2. Every other kind calls g with it cast to
		// b_2, so an argument of the wrong type fails with a ClassCastException.
		switch (kind) {
			case 0:
				return ExpoCameraView.f(view, (v_2) p0);
			default:
				return ExpoCameraView.g(view, (b_2) p0);
		}
	}
}
