package rank;

import app.base.mvp.BaseView;

/** The family ranking screen. */
public interface RankForFamilyView extends BaseView {
}
