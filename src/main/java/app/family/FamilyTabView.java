package app.family;

import app.base.mvp.BaseView;

/** The view of a FamilyPresenter: one tab of family lists. */
public interface FamilyTabView extends BaseView {
    void onFamiliesLoaded(boolean isEmpty);

    void onBannersLoaded();
}
