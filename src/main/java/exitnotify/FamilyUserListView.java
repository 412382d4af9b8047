package exitnotify;

import app.base.mvp.BaseView;

/** A list of a family's notices. */
public interface FamilyUserListView extends BaseView {
    /** @param isClear the list is empty */
    void onDataLoaded(boolean isClear);
}
