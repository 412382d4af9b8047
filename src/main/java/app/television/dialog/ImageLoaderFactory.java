/*
 * Kotlin zero-argument function whose shared instance creates a new ImageLoader(-1) on each
 * invoke, used as a lazy initializer.
 */
package app.television.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.common.image.ImageLoader;

public final class ImageLoaderFactory extends Lambda<ImageLoader> implements Function0<ImageLoader> {
    public static final ImageLoaderFactory instance = new ImageLoaderFactory();

    @Override
    public final ImageLoader invoke() {
        return new ImageLoader(-1);
    }

    public ImageLoaderFactory() {
        super(0);
    }
}
