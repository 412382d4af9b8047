/* Stand-in for the image slider library's slide (the served AndroidSlider AAR is built on the old support library):
   one picture with its position, redirect address and click listener. */
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.common.image.ImageLoader;

public abstract class BaseSliderView {
    private final Context context;
    private String imageUrl;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private OnSliderClickListener onSliderClickListener;
    private int position;
    private String redirectUrl;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView setImageUrl(String url) {
        this.imageUrl = url;
        return this;
    }

    public BaseSliderView setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.onSliderClickListener = listener;
        return this;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public Context getContext() {
        return context;
    }

    /** The slide's view: its picture, which reports a tap to the click listener. */
    public View getView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(scaleType);
        new ImageLoader().load(imageUrl, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSliderClickListener != null) {
                    onSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        return imageView;
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }
}
