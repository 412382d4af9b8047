package rank;

import app.common.image.BasePresenter;

/** The presenter of the family ranking screen; each page loads through its own RankPresenter. */
public class RankForFamilyPresenter extends BasePresenter {
    private final RankForFamilyView view;

    public RankForFamilyPresenter(RankForFamilyView view) {
        this.view = view;
    }

    public RankForFamilyView getView() {
        return view;
    }
}
