/*
 * Reads the members screen's parameter; a null or non-Family parameter makes showGuestTab return
 * false, and otherwise the family's isManager decides.
 */
package familymembers;

import app.common.image.BasePresenter;

import com.app.model.protocol.bean.Family;

public class FamilyMembersPresenter extends BasePresenter {
    private final FamilyMembersView view;

    public FamilyMembersPresenter(FamilyMembersView view) {
        this.view = view;
    }

    @Override
    public app.base.mvp.BaseView getView() {
        return view;
    }

    /** Only the family's managers see its guests. */
    public boolean showGuestTab() {
        Object param = view.getParam();
        return param instanceof Family && ((Family) param).isManager();
    }
}
