package familymemberlist;

import app.base.mvp.BaseView;

/** A list of a family's members or guests. */
public interface FamilyMemberListView extends BaseView {
    /** @param whatChanged the row that changed, or -1 for the whole list; @param finish the list is empty */
    void onDataUpdated(int whatChanged, boolean finish);

    void onItemClick(int position);

    void onQuitFamily();
}
