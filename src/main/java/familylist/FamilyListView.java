/*
 * Screen contract that FamilyListPresenter calls with the home list, the banners, the user's
 * family or its absence, sign-in success and the create step.
 */
package familylist;

import app.base.mvp.BaseView;

import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Family;

import java.util.List;

/** The family home screen. */
public interface FamilyListView extends BaseView {
    void toCreateFamily();

    void showNoFamily();

    void showFamily(Family family);

    void showFamilyList(FamilyListP p);

    void showBanners(List<Banner> banners, String key);

    void onSignInSuccess(Family family);
}
