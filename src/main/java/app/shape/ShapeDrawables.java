/*
 * Builds view backgrounds from a ShapeConfig. readAttributes fills the config from XML attributes,
 * and applyBackground turns it into a StateListDrawable whose entries come from
 * createGradientDrawable. Fill, gradient, stroke, dash and corner values are applied only when
 * non-zero, so zero acts as unset. With a partial stroke direction the drawable is wrapped in a
 * LayerDrawable whose negative insets push unwanted stroke edges past its bounds. The orientation
 * helpers convert gradient orientation codes both ways.
 */
package app.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import app.shapeconfig.ShapeConfig;
import com.ansen.shape.R;

public class ShapeDrawables {

    /**
     * Mutates the config: it copies the view's selected state into it, and the pressed branch
     * leaves useSelectColors true afterwards; a null view or config does nothing.
     */
    public static void applyBackground(View target, ShapeConfig shape) {
        if (target == null || shape == null) return;
        // Stored before any drawable is built, so the config holds the view's current selection
        // whenever createGradientDrawable reads it.
        shape.selected = target.isSelected();

        if (shape.hasPressedColors()) {
            // StateListDrawable for press / normal
            StateListDrawable sld = new StateListDrawable();

            // normal
            shape.useSelectColors = false;
            // The flag is switched right before each build, so each GradientDrawable is made while
            // the config carries that flag value; swapping these steps would swap the two looks.
            GradientDrawable normal = createGradientDrawable(shape);

            // pressed
            shape.useSelectColors = true;
            GradientDrawable selected = createGradientDrawable(shape);

            // A StateListDrawable uses the first entry that matches, and the empty state set
            // matches everything, so the pressed entry must be added before the default one.
            sld.addState(new int[]{android.R.attr.state_pressed}, selected);
            sld.addState(new int[]{}, normal);
            target.setBackground(sld);
        } else {
            StateListDrawable sld = new StateListDrawable();

            // Any non-zero direction takes the inset path; zero means strokes on every side plus
            // corner radii.
            if (shape.strokeDirection != 0) {
                Drawable layer = createLayeredDrawable(shape);
                sld.addState(new int[]{}, layer);
            } else {
                GradientDrawable gd = createGradientDrawable(shape);
                sld.addState(new int[]{}, gd);
            }

            target.setBackground(sld);
        }
    }


    /**
     * Inverse of orientationFromInt for the eight orientations, so
     * orientationFromInt(orientationToInt(o)) returns o; null gives 1.
     */
    public static int orientationToInt(GradientDrawable.Orientation orientation) {
        if (orientation == GradientDrawable.Orientation.LEFT_RIGHT)
            return 1;
        if (orientation == GradientDrawable.Orientation.RIGHT_LEFT)
            return 2;
        if (orientation == GradientDrawable.Orientation.TOP_BOTTOM)
            return 3;
        if (orientation == GradientDrawable.Orientation.BOTTOM_TOP)
            return 4;
        if (orientation == GradientDrawable.Orientation.TR_BL)
            return 5;
        if (orientation == GradientDrawable.Orientation.BR_TL)
            return 6;
        if (orientation == GradientDrawable.Orientation.BL_TR)
            return 7;
        if (orientation == GradientDrawable.Orientation.TL_BR)
            return 8;
        return 1;
    }
    /**
     * 把color_orientation使用的整型值转换成GradientDrawable.Orientation类型，值的大小按照自定义属性中style 的值定义
     */
    public static GradientDrawable.Orientation orientationFromInt(int oriention) {
        if (oriention == 1) {
            return GradientDrawable.Orientation.LEFT_RIGHT;
        }
        if (oriention == 2) {
            return GradientDrawable.Orientation.RIGHT_LEFT;
        }
        if (oriention == 3) {
            return GradientDrawable.Orientation.TOP_BOTTOM;
        }
        if (oriention == 4) {
            return GradientDrawable.Orientation.BOTTOM_TOP;
        }
        if (oriention == 5) {
            return GradientDrawable.Orientation.TR_BL;
        }
        if (oriention == 6) {
            return GradientDrawable.Orientation.BR_TL;
        }
        if (oriention == 7) {
            return GradientDrawable.Orientation.BL_TR;
        }
        if (oriention == 8) {
            return GradientDrawable.Orientation.TL_BR;
        }

        // Codes outside 1 to 8, including 0, fall back to LEFT_RIGHT, the same as code 1, which
        // readAttributes uses as the default.
        return GradientDrawable.Orientation.LEFT_RIGHT;
    }

    public static ShapeConfig readAttributes(Context context, AttributeSet attrs) {


        ShapeConfig shape = new ShapeConfig();

        // Colors default to 0, which createGradientDrawable reads as unset, so a color of 0 can't
        // be requested as a fill, gradient stop or stroke.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ShapeView);
        shape.solidColor = typedArray
                .getColor(R.styleable.ShapeView_solid_color, 0);
        shape.selectSolidColor = typedArray
                .getColor(R.styleable.ShapeView_select_solid_color, 0);
        shape.pressedSolidColor = typedArray
                .getColor(R.styleable.ShapeView_pressed_solid_color, 0);
        shape.startColor = typedArray
                .getColor(R.styleable.ShapeView_start_color, 0);
        shape.centerColor = typedArray
                .getColor(R.styleable.ShapeView_center_color, 0);
        shape.endColor = typedArray.getColor(
                R.styleable.ShapeView_end_color, 0);
        shape.selectStartColor = typedArray.getColor(
                R.styleable.ShapeView_select_start_color, 0);
        shape.selectCenterColor = typedArray.getColor(
                R.styleable.ShapeView_select_center_color, 0);
        shape.selectEndColor = typedArray.getColor(
                R.styleable.ShapeView_select_end_color, 0);
        shape.pressedStartColor = typedArray.getColor(
                R.styleable.ShapeView_pressed_start_color, 0);
        shape.pressedCenterColor = typedArray.getColor(
                R.styleable.ShapeView_pressed_center_color, 0);
        shape.pressedEndColor = typedArray.getColor(
                R.styleable.ShapeView_pressed_end_color, 0);

        shape.colorOrientation = typedArray.getInt(
                R.styleable.ShapeView_color_orientation, 1);
        shape.strokeColor = typedArray.getColor(
                R.styleable.ShapeView_stroke_color, 0);
        shape.selectStrokeColor = typedArray.getColor(
                R.styleable.ShapeView_select_stroke_color, 0);

        shape.strokeWidth = typedArray.getDimension(
                R.styleable.ShapeView_stroke_width, 0);
        shape.selectStrokeWidth = typedArray.getDimension(
                R.styleable.ShapeView_select_stroke_width, 0);
        // Default 0 means strokes on every side; other values are read as Gravity bits by
        // applyLayerInsets.
        shape.strokeDirection = typedArray.getInt(
                R.styleable.ShapeView_stroke_direction, 0);
        shape.dashWidth = typedArray
                .getDimension(R.styleable.ShapeView_dash_width, 0);
        shape.dashGap = typedArray.getDimension(
                R.styleable.ShapeView_dash_gap, 0);
        shape.cornersRadius = typedArray.getDimension(
                R.styleable.ShapeView_corners_radius, 0);
        shape.topLeftRadius = typedArray.getDimension(
                R.styleable.ShapeView_top_left_radius, 0);
        shape.topRightRadius = typedArray.getDimension(
                R.styleable.ShapeView_top_right_radius, 0);
        shape.bottomLeftRadius = typedArray.getDimension(
                R.styleable.ShapeView_bottom_left_radius, 0);
        shape.bottomRightRadius = typedArray.getDimension(
                R.styleable.ShapeView_bottom_right_radius, 0);
        // Passed straight to GradientDrawable.setShape, where the default 0 is the rectangle
        // shape.
        shape.shapeType = typedArray.getInt(
                R.styleable.ShapeView_shape_view, 0);

        shape.scaleType = typedArray.getInt(R.styleable.ShapeView_scale_type, 0);
        shape.strokeSpace = typedArray.getDimension(R.styleable.ShapeView_stroke_space, 0);

        shape.text = typedArray.getString(R.styleable.ShapeView_text);
        shape.selectText = typedArray.getString(R.styleable.ShapeView_select_text);
        shape.textColor = typedArray.getColor(R.styleable.ShapeView_text_color, 0);
        shape.selectTextColor = typedArray.getColor(R.styleable.ShapeView_select_text_color, 0);
        // Text sizes are read as whole pixels, unlike the float dimensions above.
        shape.textSize = typedArray.getDimensionPixelSize(
                R.styleable.ShapeView_text_size, 0);
        shape.selectTextSize = typedArray.getDimensionPixelSize(R.styleable.ShapeView_select_text_size, 0);

        shape.unselectDrawable = typedArray.getDrawable(R.styleable.ShapeView_unselect_drawable);
        shape.selectDrawable = typedArray.getDrawable(R.styleable.ShapeView_select_drawable);
        shape.drawableDirection = typedArray.getInt(R.styleable.ShapeView_drawable_direction, 0);
        shape.borderGradient = typedArray.getBoolean(R.styleable.ShapeView_border_gradient, false);
        shape.textGradient = typedArray.getBoolean(R.styleable.ShapeView_text_gradient, false);
        // Defaults to true when the attribute is absent, unlike the other booleans here.
        shape.selectedResetBackground = typedArray.getBoolean(R.styleable.ShapeView_selected_reset_background, true);

        // Every value has been copied into the config by now; the TypedArray must not be read
        // after recycle.
        typedArray.recycle();
        return shape;
    }

    /**
     * 只在部分方向显示边框的drawable：把单层GradientDrawable按边框方向向外偏移
     */
    public static Drawable createLayeredDrawable(ShapeConfig shape) {
        // The single-layer LayerDrawable gets its own StateListDrawable with only a default entry,
        // which applyBackground then nests inside another StateListDrawable.
        StateListDrawable result = new StateListDrawable();
        Drawable gd = createGradientDrawable(shape);
        Drawable[] layers = new Drawable[]{gd};
        LayerDrawable layered = new LayerDrawable(layers);
        applyLayerInsets(layered, shape);
        result.addState(new int[]{}, layered);
        return result;
    }

    public static GradientDrawable createGradientDrawable(ShapeConfig shape) {
        GradientDrawable gradientDrawable = new GradientDrawable();

        int startColor = shape.activeStartColor();
        int centerColor = shape.activeCenterColor();
        int endColor = shape.activeEndColor();
        int solidColor = shape.activeSolidColor();

        // A gradient needs both start and end colors, with the center color as an optional middle
        // stop; without a gradient the solid color is used, and with neither the drawable has no
        // fill.
        if (startColor != 0 && endColor != 0) {// 有渐变
            if (centerColor != 0) {
                gradientDrawable.setColors(new int[]{startColor,
                        centerColor, endColor});
            } else {
                gradientDrawable
                        .setColors(new int[]{startColor, endColor});
            }
            gradientDrawable
                    .setOrientation(ShapeDrawables.orientationFromInt(shape.colorOrientation));
        } else if (solidColor != 0) {
            gradientDrawable.setColor(solidColor);
        }

        int strokeColor = shape.activeStrokeColor();
        float strokeWidth = shape.activeStrokeWidth();
        float dashWidth = shape.activeDashWidth();
        float dashGap = shape.activeDashGap();

        // Stroke is drawn only when color and width are both non-zero, with the width truncated to
        // whole pixels (2.7 becomes 2); a dash needs both dash width and gap.
        if (strokeColor != 0 && strokeWidth != 0) {
            if (dashWidth != 0 && dashGap != 0) {// 虚线
                gradientDrawable.setStroke((int) strokeWidth,
                        strokeColor, dashWidth, dashGap);

            } else {
                gradientDrawable.setStroke((int) strokeWidth,
                        strokeColor);
            }

        }

        gradientDrawable.setShape(shape.shapeType);
        // With a partial direction no corner radii are set at all.
        if (shape.strokeDirection != 0) {// 部分方向
            return gradientDrawable;
        } else {// 全部方向
            float topLeftRadius = shape.topLeftRadius;
            float topRightRadius = shape.topRightRadius;
            float bottomLeftRadius = shape.bottomLeftRadius;
            float bottomRightRadius = shape.bottomRightRadius;

            // Per-corner radii win over cornersRadius whenever any of them is non-zero; corners
            // left at 0 stay sharp.
            if (topLeftRadius != 0 || topRightRadius != 0
                    || bottomLeftRadius != 0 || bottomRightRadius != 0) {

                // setCornerRadii takes x and y radius pairs in the order top-left, top-right,
                // bottom-right, bottom-left, so each value appears twice.
                gradientDrawable
                        .setCornerRadii(new float[]{topLeftRadius,
                                topLeftRadius, topRightRadius,
                                topRightRadius, bottomRightRadius,
                                bottomRightRadius, bottomLeftRadius,
                                bottomLeftRadius});
            } else {
                float cornerRadius = shape.cornersRadius;
                if (cornerRadius > 0) {
                    gradientDrawable.setCornerRadius(cornerRadius);
                }
            }
            return gradientDrawable;
        }
    }

    /**
     * Every side starts at minus the stroke width, and each side named in strokeDirection is reset
     * to 0; width 3 with TOP|BOTTOM gives left -3, top 0, right -3, bottom 0, so only the top and
     * bottom strokes stay inside the bounds.
     */
    public static void applyLayerInsets(LayerDrawable layerDrawable, ShapeConfig shape) {
        int large = -(int) shape.activeStrokeWidth();
        int top = large;
        int bottom = large;
        int left = large;
        int right = large;

        int direction = shape.strokeDirection;
        // Each test needs every bit of that Gravity constant, so a combined value such as TOP|LEFT
        // clears both sides.
        if ((direction & Gravity.TOP) == Gravity.TOP) {
            top = 0;
        }
        if ((direction & Gravity.BOTTOM) == Gravity.BOTTOM) {
            bottom = 0;
        }
        if ((direction & Gravity.LEFT) == Gravity.LEFT) {
            left = 0;
        }
        if ((direction & Gravity.RIGHT) == Gravity.RIGHT) {
            right = 0;
        }

        layerDrawable.setLayerInset(0, left, top, right, bottom);
    }
}
