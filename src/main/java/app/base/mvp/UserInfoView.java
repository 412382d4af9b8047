/*
 * View that is notified when a User has been updated.
 */
package app.base.mvp;

import com.app.model.protocol.bean.User;

public interface UserInfoView extends BaseView {

    public void onUserUpdated(User user);
}
