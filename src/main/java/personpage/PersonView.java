/*
 * The callbacks PersonPresenter uses to push each loaded piece of the profile page to its screen,
 * one per request; PersonPresenter never calls customBus.
 */
package personpage;

import com.app.model.protocol.SignInListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.SignIn;
import com.app.model.protocol.bean.User;

import java.util.List;

import app.base.mvp.BaseView;

/** The "me" page as its presenter sees it. */
public interface PersonView extends BaseView {

    void showUser(User user);

    void showSignIn(SignInListP signInListP);

    /**
     * Gets the sign-in response itself; the sign-in week is not reloaded along with it.
     */
    void onSignInSuccess(SignIn signIn);

    void showBanners(List<Banner> banners);

    void customBus(Object event);
}
