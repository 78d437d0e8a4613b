package image.glide;

import image.models.GlideModelProvider;

import glide.GlideOptions;

import android.content.Context;

/**
 * Abstracts how a request obtains its image source resources (Glide model provider + options).
 */
public interface ImageSourceProvider {
    double getPixelCount();

    int getWidth();

    int getHeight();

    double getScale();

    GlideModelProvider createGlideModelProvider(Context context);

    GlideOptions createGlideOptions(Context context);

    boolean usesPlaceholderContentFit();
}
