package app.image;

import android.graphics.PointF;

import java.io.Serializable;

/**
 * A serializable snapshot of a scale, a point and a rotation. The point is kept as two float
 * fields, because PointF itself is not Serializable.
 */
public class ScaledPoint implements Serializable {

    public float scale;
    public float x;
    public float y;
    public int rotation;

    public ScaledPoint(float scale, PointF pointF, int rotation) {
        this.scale = scale;
        this.x = pointF.x;
        this.y = pointF.y;
        this.rotation = rotation;
    }

    public float getScale() {
        return scale;
    }

    public int getRotation() {
        return rotation;
    }

    public PointF getPoint() {
        // Builds a new PointF on each call, so changing the returned point does not change this
        // object.
        return new PointF(x, y);
    }
}
