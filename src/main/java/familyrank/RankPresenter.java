/*
 * Loads the family ranking for the chosen period and splits the gathered list into the first three
 * and the rest for the view. refresh starts new paging state for the current period, and loadMore
 * reuses the last answer's state. Both use one callback that appends pages and redraws both parts.
 */
package familyrank;

import app.api.ApiFactory;
import app.api.FamilyApi;
import app.common.image.BasePresenter;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.Family;
import com.app.util.TimeEnum;

import java.util.ArrayList;
import java.util.List;

/** The families ranked for one period, a page at a time. */
public class RankPresenter extends BasePresenter {
    private final RankView view;
    private final FamilyApi familyApi = ApiFactory.getFamilyApi();
    private final List<Family> families = new ArrayList<>();
    private FamilyListP page = new FamilyListP();
    private TimeEnum time = TimeEnum.ALL;

    public RankPresenter(RankView view) {
        this.view = view;
    }

    @Override
    public app.base.mvp.BaseView getView() {
        return view;
    }

    public void setTime(TimeEnum time) {
        this.time = time;
    }

    public TimeEnum getTime() {
        return time;
    }

    public void refresh() {
        // A new FamilyListP drops the old paging state; the period from setTime takes effect only
        // here.
        page = new FamilyListP();
        page.setRank_type(time.getValue());
        familyApi.loadFamilyRank(page, callback);
    }

    public void loadMore() {
        if (page.getFamilies() == null || page.isLastPaged()) {
            view.requestDataFinish();
            return;
        }
        familyApi.loadFamilyRank(page, callback);
    }

    private final RequestDataCallback<FamilyListP> callback = new RequestDataCallback<FamilyListP>() {
        @Override
        public void dataCallback(FamilyListP p) {
            view.requestDataFinish();
            if (p == null || !p.isSuccess()) {
                if (p != null) {
                    view.showToast(p.getError_reason());
                }
                return;
            }
            // A current page of 1 or less is a first page, so the gathered list is replaced.
            if (p.getCurrent_page() <= 1) {
                families.clear();
            }
            page = p;
            if (p.getFamilies() != null) {
                families.addAll(p.getFamilies());
            }
            // With 2 families the head gets both and the bottom is empty; with 10, the head gets 3
            // and the bottom 7. Both parts are copies, so the view's lists do not follow later
            // changes.
            int headSize = Math.min(3, families.size());
            view.showFamilyRank(new ArrayList<>(families.subList(0, headSize)),
                    new ArrayList<>(families.subList(headSize, families.size())));
        }
    };
}
