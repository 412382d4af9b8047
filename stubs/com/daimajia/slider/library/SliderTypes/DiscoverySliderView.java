/* Stand-in for the image slider library (the served AAR is built on the old support library): a picture slide. */
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;


public class DiscoverySliderView extends BaseSliderView {

    public DiscoverySliderView(Context context) {
        super(context);
    }
}
