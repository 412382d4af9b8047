package teenagers;

import com.app.model.protocol.bean.User;

import app.api.ApiFactory;
import app.base.mvp.BaseView;
import app.common.image.BasePresenter;
import navigation.BaseRouter;

/** The teen-mode status screen's logic: whose status it is, and where its actions go. */
public class TeenagersStatusPresenter extends BasePresenter {
    private final TeenagersStatusContract view;

    public TeenagersStatusPresenter(TeenagersStatusContract view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public User getUserInfo() {
        return ApiFactory.getUserApi().getCurrentUser();
    }

    /** The router, which hands a password action to the password screen. */
    public BaseRouter getNavigator() {
        return getRouter();
    }
}
