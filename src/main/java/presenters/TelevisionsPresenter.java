package presenters;

import app.base.mvp.BaseView;
import app.common.image.BasePresenter;

/** The TV-wall screen's presenter: its top-right button goes through the router. */
public class TelevisionsPresenter extends BasePresenter {
    private final TelevisionsView view;

    public TelevisionsPresenter(TelevisionsView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
