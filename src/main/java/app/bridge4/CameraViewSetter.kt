/*
 * Applies one property value to an ExpoCameraView, with `kind` choosing which property: kinds 0 to
 * 14 each have a branch, and any other kind sets video stabilization. A null value is handled per
 * property: kinds 0 and 3 leave the view unchanged, kinds 1 and 2 write a default, and the rest
 * reset to a fixed default only when the current value differs. A non-null value is compared
 * first, and the write is skipped when it is already equal. Shared instances exist for the first
 * three kinds.
 */
package app.bridge4

import expo.modules.camera.ExpoCameraView
import expo.modules.camera.records.BarcodeSettings
import expo.modules.camera.records.CameraMode
import expo.modules.camera.records.CameraRatio
import expo.modules.camera.records.CameraType
import expo.modules.camera.records.FlashMode
import expo.modules.camera.records.FocusMode
import expo.modules.camera.records.VideoQuality
import expo.modules.camera.records.VideoStabilizationMode

/**
 * The property is fixed by `kind` at construction; `invoke` casts `p1` to the view and `p2` to
 * that property's type.
 */
class CameraViewSetter(val kind: Int) : Function2<Any?,Any?,Unit> {

	/**
	 * `owner` is discarded; only `kind` is kept.
	 */
	constructor(owner: Any?, kind: Int) : this(kind)

	override fun invoke(p1: Any?, p2: Any?){
		when (kind) {
			0 -> {
				val view = p1 as ExpoCameraView
				val arg1 = p2 as Boolean?
				if (arg1 != null) {
					view.shouldScanBarcodes = arg1
				}
			}
			// Unlike the later branches, kinds 1 and 2 write on every call without comparing
			// first. Null means true for `animateShutter` and false for `mute`.
			1 -> {
				val view = p1 as ExpoCameraView
				val arg1 = p2 as Boolean?
				view.animateShutter = arg1 ?: true
			}
			2 -> {
				val view = p1 as ExpoCameraView
				val arg1 = p2 as Boolean?
				view.mute = arg1 ?: false
			}
			3 -> {
				val view = p1 as ExpoCameraView
				val arg1 = p2 as BarcodeSettings?
				if (arg1 != null) {
					view.barcodeScannerSettings = arg1
				}
			}
			// Null clears `pictureSize` to the empty string, but only when it is not already
			// empty.
			4 -> {
				val view = p1 as ExpoCameraView
				val arg1 = p2 as String?
				if (arg1 != null) {
					if (view.pictureSize != arg1) {
						view.pictureSize = arg1
					}
				} else if (view.pictureSize.isNotEmpty()) {
					view.pictureSize = ""
				}
			}
			// Null resets `autoFocus` to OFF; later branches reset in the same way to null, false,
			// BACK, OFF, false, 0f, PICTURE and VIDEO1080P.
			5 -> {
				val view = p1 as ExpoCameraView
				val arg1 = p2 as FocusMode?
				if (arg1 != null) {
					if (view.autoFocus != arg1) {
						view.autoFocus = arg1
					}
				} else if (view.autoFocus != FocusMode.OFF) {
					view.autoFocus = FocusMode.OFF
				}
			}
			6 -> {
				val view = p1 as ExpoCameraView
				val arg1 = p2 as CameraRatio?
				if (arg1 != null) {
					if (view.ratio != arg1) {
						view.ratio = arg1
					}
				} else if (view.ratio != null) {
					view.ratio = null
				}
			}
			7 -> {
				val view = p1 as ExpoCameraView
				val arg1 = p2 as Boolean?
				if (arg1 != null) {
					if (view.mirror != arg1) {
						view.mirror = arg1
					}
				} else if (view.mirror) {
					view.mirror = false
				}
			}
			8 -> {
				val view = p1 as ExpoCameraView
				val arg1 = p2 as Int?
				if (arg1 != null) {
					// The current bitrate may be null, so a null current value always takes the
					// new one.
					val videoEncodingBitrate: Int? = view.videoEncodingBitrate
					if (videoEncodingBitrate == null || videoEncodingBitrate != arg1) {
						view.videoEncodingBitrate = arg1
					}
				} else if (view.videoEncodingBitrate != null) {
					view.videoEncodingBitrate = null
				}
			}
			9 -> {
				val view = p1 as ExpoCameraView
				val arg1 = p2 as CameraType?
				if (arg1 != null) {
					if (view.lensFacing != arg1) {
						view.lensFacing = arg1
					}
				} else if (view.lensFacing != CameraType.BACK) {
					view.lensFacing = CameraType.BACK
				}
			}
			10 -> {
				val view = p1 as ExpoCameraView
				val arg1 = p2 as FlashMode?
				if (arg1 != null) {
					if (view.flashMode != arg1) {
						view.flashMode = arg1
					}
				} else if (view.flashMode != FlashMode.OFF) {
					view.flashMode = FlashMode.OFF
				}
			}
			11 -> {
				val view = p1 as ExpoCameraView
				val arg1 = p2 as Boolean?
				if (arg1 != null) {
					if (view.enableTorch != arg1) {
						view.enableTorch = arg1
					}
				} else if (view.enableTorch) {
					view.enableTorch = false
				}
			}
			// Floats are compared exactly, so 0.5f against 0.5f skips the write but 0.5f against
			// 0.50001f does not.
			12 -> {
				val view = p1 as ExpoCameraView
				val arg1 = p2 as Float?
				if (arg1 != null) {
					if (view.zoom != arg1) {
						view.zoom = arg1
					}
				} else if (view.zoom != 0.0f) {
					view.zoom = 0.0f
				}
			}
			13 -> {
				val view = p1 as ExpoCameraView
				val arg1 = p2 as CameraMode?
				if (arg1 != null) {
					if (view.cameraMode != arg1) {
						view.cameraMode = arg1
					}
				} else if (view.cameraMode != CameraMode.PICTURE) {
					view.cameraMode = CameraMode.PICTURE
				}
			}
			14 -> {
				val view = p1 as ExpoCameraView
				val arg1 = p2 as VideoQuality?
				if (arg1 != null) {
					if (view.videoQuality != arg1) {
						view.videoQuality = arg1
					}
				} else if (view.videoQuality != VideoQuality.VIDEO1080P) {
					view.videoQuality = VideoQuality.VIDEO1080P
				}
			}
			else -> {
				// Any kind outside 0 to 14, such as 15 or -1, lands here, and null resets to AUTO.
				val view = p1 as ExpoCameraView
				val arg1 = p2 as VideoStabilizationMode?
				if (arg1 != null) {
					if (view.videoStabilizationMode != arg1) {
						view.videoStabilizationMode = arg1
					}
				} else if (view.videoStabilizationMode != VideoStabilizationMode.AUTO) {
					view.videoStabilizationMode = VideoStabilizationMode.AUTO
				}
			}
		}

	}

	/**
	 * Only kinds 0, 1 and 2 have shared instances; other kinds must be constructed directly.
	 */
	companion object {
		val SHOULD_SCAN_BARCODES: CameraViewSetter = CameraViewSetter(0)
		val ANIMATE_SHUTTER: CameraViewSetter = CameraViewSetter(1)
		val MUTE: CameraViewSetter = CameraViewSetter(2)
	}
}
