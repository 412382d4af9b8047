package app.crop.model;

import android.graphics.RectF;

/**
 * The chosen crop rect and the image's current rect, both in view coordinates, with the image's
 * scale (view pixels per bitmap pixel) and rotation.
 */
public class CropInfo {

    private final RectF cropRect;
    private final RectF currentImageRect;
    private final float scale;
    private final float rotationDegrees;

    public CropInfo(RectF cropRect, RectF currentImageRect, float scale, float rotationDegrees) {
        this.cropRect = cropRect;
        this.currentImageRect = currentImageRect;
        this.scale = scale;
        this.rotationDegrees = rotationDegrees;
    }

    public RectF getCropRect() {
        return cropRect;
    }

    public RectF getCurrentImageRect() {
        return currentImageRect;
    }

    public float getScale() {
        return scale;
    }

    public float getRotationDegrees() {
        return rotationDegrees;
    }
}
