/*
 * View contract for the banner list, adding an empty-state toggle.
 */
package jaldevel;

import app.base.mvp.BaseView;

public interface JaldeVelView extends BaseView {
    void setEmptyVisible(boolean empty);
}
