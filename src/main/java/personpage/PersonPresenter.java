/*
 * Loads the profile page's data from the user API in separate requests: the current user, the
 * sign-in week and the page config. Each last good result is kept in a field for the adapters and
 * the view to read. A response that fails checkResult or carries an error is dropped, and the
 * previous value stays. The menus come from the same config response as the banners, so
 * refreshBanners also refills both menu grids.
 */
package personpage;

import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.SignInListP;
import com.app.model.protocol.bean.SignIn;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.base.mvp.BaseView;
import app.common.image.BasePresenter;

/** The "me" page: the current user, the sign-in strip, the menus and the banners. */
public class PersonPresenter extends BasePresenter {
    private final PersonView view;
    private User user;
    private SignInListP signInListP;
    private PersonConfig config;

    public PersonPresenter(PersonView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /** The user as the server last gave it, else the one signed in. */
    public User getUser() {
        // Never null: getLoginUser falls back to an empty User.
        return user != null ? user : getLoginUser();
    }

    public User getLoginUser() {
        User login = BaseRuntimeData.getInstance().getUser();
        return login == null ? new User() : login;
    }

    public PersonConfig getConfig() {
        return config;
    }

    /**
     * Before any config arrives this is a fresh empty list. After that it is the config's own
     * list, not a copy.
     */
    public List<TabMenu> getMenus(boolean top) {
        if (config == null) return new ArrayList<>();
        return top ? config.getTop_menus() : config.getMenus();
    }

    public SignInListP getSignInListP() {
        return signInListP;
    }

    /**
     * false until refreshSignIn has succeeded at least once.
     */
    public boolean isSignedIn() {
        return signInListP != null && signInListP.isToday_signed();
    }

    public void refreshUser() {
        ApiFactory.getUserApi().loadCurrentUser(new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User result) {
                // Called before the result is checked, so the view hears that the request ended
                // even when it failed.
                view.requestDataFinish();
                if (!checkResult(result, false) || !result.isErrorNone()) return;
                user = result;
                view.showUser(result);
            }
        });
    }

    public void refreshSignIn() {
        ApiFactory.getUserApi().loadSignInList(new RequestDataCallback<SignInListP>() {
            @Override
            public void dataCallback(SignInListP result) {
                if (!checkResult(result, false) || !result.isErrorNone()) return;
                signInListP = result;
                view.showSignIn(result);
            }
        });
    }

    /** Signs in for today; a second sign-in the same day is refused with the server's reason. */
    public void signIn() {
        ApiFactory.getUserApi().loadSignIn(new RequestDataCallback<SignIn>() {
            @Override
            public void dataCallback(SignIn result) {
                // Only the view is told. signInListP is not refetched here, so isSignedIn keeps
                // its old answer until refreshSignIn runs again.
                if (checkResult(result, true) && result.isErrorNone()) view.onSignInSuccess(result);
            }
        });
    }

    public void refreshBanners() {
        ApiFactory.getUserApi().loadPersonConfig(new RequestDataCallback<PersonConfig>() {
            @Override
            public void dataCallback(PersonConfig result) {
                if (!checkResult(result, false) || !result.isErrorNone()) return;
                // Stored before the banners are shown, so menu adapters that read getMenus
                // afterwards see the new lists.
                config = result;
                view.showBanners(result.getBanners());
            }
        });
    }

    public void openMenu(TabMenu menu) {
        // The menu's url is handed to the router as it is; a null menu throws here.
        getRouter().openUrl(menu.getUrl());
    }
}
