package familymembers;

import app.base.mvp.BaseView;

/** The family members screen; its parameter is the Family shown. */
public interface FamilyMembersView extends BaseView {
    Object getParam();
}
