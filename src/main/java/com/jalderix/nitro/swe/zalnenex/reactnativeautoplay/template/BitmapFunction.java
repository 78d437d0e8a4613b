/*
 * Receives a loaded Bitmap as the single argument of a Kotlin function and passes it to the Parser
 * together with the host and RemoteImage captured at construction: as an image for type 0 and as
 * an icon for any other type. The argument is cast to Bitmap, so any other value throws.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template;

import android.graphics.Bitmap;

import androidx.car.app.p_2;

import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.RemoteImage;

import kotlin.jvm.functions.Function1;

public final class BitmapFunction implements Function1 {
    public final int type;
    public final p_2 host;
    public final RemoteImage image;

    public BitmapFunction(p_2 host, RemoteImage image, int type) {
        this.type = type;
        this.host = host;
        this.image = image;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                {
                    p_2 host = this.host;
                    RemoteImage remoteImage = this.image;
                    return Parser.onImageLoaded(host, remoteImage, (Bitmap) obj);
                }
            default:
                {
                    p_2 host = this.host;
                    RemoteImage remoteImage = this.image;
                    return Parser.onIconLoaded(host, remoteImage, (Bitmap) obj);
                }
        }
    }
}
