/*
 * View contract the presenter calls to redraw one settings row.
 */
package generalsetting;

import app.base.mvp.BaseView;

public interface SettingStatusListener extends BaseView {

    void onStatusChanged(int position);
}
