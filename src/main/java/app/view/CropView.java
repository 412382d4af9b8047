/*
 * View contract through which a crop presenter sets the scale and the crop rectangle from a width,
 * a height and an aspect ratio value.
 */
package app.view;

import app.base.mvp.BaseView;

public interface CropView extends BaseView {

    void setScale(float scale);

    void setCropRect(int width,int height,int aspectRatio);
}
