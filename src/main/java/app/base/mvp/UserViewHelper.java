package app.base.mvp;

import com.app.model.protocol.bean.User;

/**
 * Default no-op handler for a {@link UserInfoView}.
 */
public final class UserViewHelper {

    /**
     * Empty: the user is not bound to the view.
     */
    public static void bindUserInfo(UserInfoView view, User user) {

    }

}
