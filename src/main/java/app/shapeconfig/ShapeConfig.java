/*
 * Holds a view's shape and text attributes as plain public fields, and picks which fill, gradient
 * and stroke values apply for the pressed, selected and normal states.
 */
package app.shapeconfig;

import android.graphics.drawable.Drawable;

/**
 * The shape attributes of a view, as ShapeDrawables reads them. A colour or size of 0 means "unset".
 * The active* values pick the pressed colours while useSelectColors is set, else the select values
 * while selected (when given), else the normal ones.
 */
public class ShapeConfig {

    public int solidColor, selectSolidColor, pressedSolidColor;
    public int startColor, centerColor, endColor;
    public int selectStartColor, selectCenterColor, selectEndColor;
    public int pressedStartColor, pressedCenterColor, pressedEndColor;
    public int colorOrientation;
    public int strokeColor, selectStrokeColor;
    public int strokeDirection, shapeType, scaleType;
    public int textColor, selectTextColor, drawableDirection;
    public int textSize, selectTextSize;

    public float strokeWidth, selectStrokeWidth, dashWidth, dashGap;
    public float cornersRadius, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;
    public float strokeSpace;

    public String text, selectText;
    public Drawable unselectDrawable, selectDrawable;

    public boolean borderGradient, textGradient, selectedResetBackground;
    public boolean selected, useSelectColors;

    public ShapeConfig() {
    }

    /**
     * True if any pressed fill or gradient colour is non-zero.
     */
    public boolean hasPressedColors() {
        return pressedSolidColor != 0 || pressedStartColor != 0 || pressedCenterColor != 0 || pressedEndColor != 0;
    }

    public int activeStartColor() {
        return pick(pressedStartColor, selectStartColor, startColor);
    }

    public int activeCenterColor() {
        return pick(pressedCenterColor, selectCenterColor, centerColor);
    }

    public int activeEndColor() {
        return pick(pressedEndColor, selectEndColor, endColor);
    }

    public int activeSolidColor() {
        return pick(pressedSolidColor, selectSolidColor, solidColor);
    }

    /**
     * The stroke has no pressed state: it uses the select colour only when selected and that
     * colour is non-zero.
     */
    public int activeStrokeColor() {
        return selected && selectStrokeColor != 0 ? selectStrokeColor : strokeColor;
    }

    public float activeStrokeWidth() {
        return selected && selectStrokeWidth != 0 ? selectStrokeWidth : strokeWidth;
    }

    /**
     * Dash sizes do not change with the state.
     */
    public float activeDashWidth() {
        return dashWidth;
    }

    public float activeDashGap() {
        return dashGap;
    }

    /**
     * Example: with useSelectColors false, selected true, select 0 and normal 5, the result is 5,
     * because a zero select value counts as unset. With useSelectColors true, pressed is returned
     * as it is, even 0.
     */
    private int pick(int pressed, int select, int normal) {
        if (useSelectColors) {
            return pressed;
        }
        return selected && select != 0 ? select : normal;
    }
}
