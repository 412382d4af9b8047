/*
 * Drives the family home screen: it loads the banners, the home list tabs and the signed-in user's
 * own family, and it lets that user sign in, search for a family or start creating one. Each
 * request answers through a callback that passes the result to the view. signIn and createFamily
 * read the family kept by loadMyFamily, so they act on a current value only once that load has
 * answered.
 */
package familylist;

import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.AppApi;
import app.api.FamilyApi;
import app.common.image.BasePresenter;
import app.router.AppRouter;

import com.app.base.R;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.Family;

/** The family home: the user's own family, the banners and the tabs of family lists. */
public class FamilyListPresenter extends BasePresenter {
    private final FamilyListView view;
    private final FamilyApi familyApi = ApiFactory.getFamilyApi();
    /**
     * Banners are fetched through the API object that ApiFactory.getGiftApi returns.
     */
    private final AppApi appApi = ApiFactory.getGiftApi();
    private Family family;

    public FamilyListPresenter(FamilyListView view) {
        this.view = view;
    }

    @Override
    public app.base.mvp.BaseView getView() {
        return view;
    }

    public AppRouter getNavigator() {
        return (AppRouter) getRouter();
    }

    /** The user's own family, once loaded; null when they have none. */
    public Family getFamily() {
        return family;
    }

    public void loadBanners(final String key) {
        appApi.getBanners(key, new RequestDataCallback<BannerListP>() {
            @Override
            public void dataCallback(BannerListP p) {
                if (p != null && p.isSuccess()) {
                    view.showBanners(p.getBanners(), key);
                }
            }
        });
    }

    /** The tabs of the family lists. */
    public void loadFamilyList() {
        familyApi.loadFamilyHome(new RequestDataCallback<FamilyListP>() {
            @Override
            public void dataCallback(FamilyListP p) {
                // Only a non-null failed answer shows its error; a success and a null answer both
                // reach showFamilyList, the null one as null.
                if (p != null && !p.isSuccess()) {
                    view.showToast(p.getError_reason());
                    return;
                }
                view.showFamilyList(p);
            }
        });
    }

    public void loadMyFamily() {
        // With no signed-in user the family is cleared and no request is made.
        if (RuntimeData.getInstance().getUser() == null) {
            family = null;
            view.showNoFamily();
            return;
        }
        familyApi.loadFamilyInfo(RuntimeData.getInstance().getUserId(), new RequestDataCallback<Family>() {
            @Override
            public void dataCallback(Family obj) {
                // A null answer counts as the user having no family.
                family = obj;
                if (family == null) {
                    view.showNoFamily();
                } else {
                    view.showFamily(family);
                }
            }
        });
    }

    /** Signs the user's family in for today. */
    public void signIn() {
        // No request is sent before the family is loaded or once it is marked as signed in.
        if (family == null || family.isSign_in()) {
            return;
        }
        familyApi.updateFamilyStatus(String.valueOf(family.getId()), 1, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                if (p != null && p.isSuccess()) {
                    // The local family is marked as signed in, so later calls return early without
                    // asking the server again.
                    family.setSign_in(true);
                    view.onSignInSuccess(family);
                } else if (p != null) {
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    /** Opens the first family whose name holds the text. */
    public void searchFamily(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A new FamilyListP is passed each time, so no paging state from an earlier search is
        // reused.
        familyApi.loadFamilyList(text, new FamilyListP(), new RequestDataCallback<FamilyListP>() {
            @Override
            public void dataCallback(FamilyListP p) {
                if (p == null || p.getFamilies() == null || p.getFamilies().isEmpty()) {
                    view.showToast(R.string.family_search_none);
                } else {
                    // Only the first match is opened; its int id becomes the string the router
                    // takes.
                    getNavigator().openFamilyDetail(String.valueOf(p.getFamilies().get(0).getId()));
                }
            }
        });
    }

    /** A user already in a family can't create another. */
    public void createFamily() {
        // Relies on the family that loadMyFamily stores; before that answers, family is null and
        // the create screen opens.
        if (family != null) {
            view.showToast(R.string.family_already_joined);
        } else {
            view.toCreateFamily();
        }
    }
}
