/*
 * Presenter for the real-person authentication screen. It loads the current user's "real_person"
 * ability and hands any response that passes checkResponse to the view. It also registers an event
 * listener that finishes the view when an event string routes to the edit-profile page.
 */
package realperson;

import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.RealPersonAuth;

import app.api.ApiFactory;
import app.api.UserApi;
import app.common.image.ViewPresenter;
import event.EventListener;
import app.base.mvp.BaseView;

import java.util.ArrayList;

public class RealPersonAuthPresenter extends ViewPresenter {

    private RealPersonAuthView view;

    private UserApi model;

    public RealPersonAuthPresenter(RealPersonAuthView view) {
        new ArrayList<>();
        this.view = view;
        model = ApiFactory.getUserApi();

        addListener(new EventListener() {
            @Override
            public boolean handle(Object data) {
                // The listener casts event data to String; data of any other type throws
                // ClassCastException here.
                String s = (String) data;
                if (!TextUtils.isEmpty(s)) {
                    if (s.startsWith("app://users/edit_profile")) {
                        // 编辑资料
                        view.finish();
                    }
                }

                return false;
            }

            @Override
            public void onFailure(Object data) {

            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void loadRealPersonAuth() {
        // Asks for the "real_person" ability of the current user. A valid response is handed to the
        // view.
        model.loadAbilities(getCurrentUser().getId(), "real_person", new RequestDataCallback<AbilitiesP>() {
            @Override
            public void dataCallback(AbilitiesP resp) {
                if (checkResponse(resp, false)) {
                    view.onAbilityLoaded(resp);
                }
            }
        });
    }

    public void onRealPersonAuth(RealPersonAuth realPersonAuth) {
    }

}
