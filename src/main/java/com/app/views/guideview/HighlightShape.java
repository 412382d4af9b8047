package com.app.views.guideview;

/**
 * CUSTOM cuts no hole at all. NOLIGHT cuts an almost invisible one, so both leave the target under
 * the mask.
 */
public enum HighlightShape {
    /**
     * Rectangle
     */
    Rectangle,

    /**
     * Circle
     */
    Circle,

    /**
     * Oval
     */
    Oval,

    /**
     * NoLight HighLight
     */
    NOLIGHT,

    /**
     * Custom HighLight
     */
    CUSTOM
}
