/*
 * Keeps one topic's posts in a list that the adapter reads, along with the last page response,
 * which says whether more pages exist. loadFirstPage and loadMore both go through load. A first
 * page replaces the list and a later page appends to it, and either way the topic header is shown
 * and the view is told the list changed. Row actions look up the post by position, call the
 * dynamic API, and run a view update or flip a user flag only when the reply checks out.
 */
package topicdetail;

import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.TopicSquareDetailP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.FeedsListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.base.mvp.BaseView;
import app.common.image.BasePresenter;
import k.i.w.i.m.assemble.activity.CreateDynamicActivityRabbit;
import topicpush.TopicPushRequest;

/** One topic: its header and its posts, a page at a time, and a row's actions. */
public class TopicSquareDetailsPresenter extends BasePresenter {
    private final TopicSquareDetailsView view;
    private final List<Dynamic> dataList = new ArrayList<>();
    /**
     * Starts as an empty response so that loadMore can ask isLastPaged before anything has loaded.
     */
    private TopicSquareDetailP pageInfo = new TopicSquareDetailP();
    /**
     * Stored by loadFirstPage and loadMore, and load sends whatever value is stored when it starts
     * its request.
     */
    private int topicId;

    public TopicSquareDetailsPresenter(TopicSquareDetailsView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public List<Dynamic> getDataList() {
        return dataList;
    }

    public TopicSquareDetailP getPageInfo() {
        return pageInfo;
    }

    public Dynamic getDynamicItem(int position) {
        return dataList.get(position);
    }

    public void loadFirstPage(int topicId) {
        this.topicId = topicId;
        load(null);
    }

    public void loadMore(int topicId) {
        this.topicId = topicId;
        if (pageInfo.isLastPaged()) {
            view.requestDataFinish(true);
            return;
        }
        FeedsListP page = new FeedsListP();
        // Copies current_page from the last response into the request unchanged.
        page.setCurrent_page(pageInfo.getCurrent_page());
        load(page);
    }

    private void load(FeedsListP page) {
        ApiFactory.getUserApi().loadTopicSquareDetail(topicId, page, new RequestDataCallback<TopicSquareDetailP>() {
            @Override
            public void dataCallback(TopicSquareDetailP result) {
                // A failed check or an error reply ends the loading state with isLastPage true and
                // leaves the old list and pageInfo in place.
                if (!checkResult(result, true) || !result.isErrorNone()) {
                    view.requestDataFinish(true);
                    return;
                }
                pageInfo = result;
                // A null page marks a first-page load, so only then is the list cleared; later
                // pages are appended.
                if (page == null) dataList.clear();
                if (result.getFeeds() != null) dataList.addAll(result.getFeeds());
                view.showTopic(result.getTopic());
                // -1 asks the view to refresh every row rather than a single one.
                view.onListChanged(dataList.isEmpty(), -1);
            }
        });
    }

    /** A post changed elsewhere (event 18): the page asks for a fresh first page. */
    public void onDynamicChanged() {
        view.onRefresh();
    }

    public void resume() {
        // The list is kept while the page is away; nothing to reload.
    }

    public void openDetail(int position) {
        getRouter().openDynamicDetail(new UserForm(dataList.get(position).getId(), false));
    }

    public void like(final int position) {
        ApiFactory.getDynamicApi().likeDynamic(getDynamicItem(position).getId(), answer(() -> view.playLikeAnim(true, position)));
    }

    public void accost(final int position) {
        ApiFactory.getDynamicApi().accost(getDynamicItem(position).getUser().getId(), answer(() -> view.playAccostAnim(true, position)));
    }

    /** Opens the new-post screen for this topic. */
    public void pushTopic(TopicPushRequest request) {
        getRouter().openActivityWithParam(CreateDynamicActivityRabbit.class, request);
    }

    public void reportDynamic(String dynamicId, String userId) {
        ApiFactory.getDynamicApi().report(dynamicId, 0, userId, answer(null));
    }

    public void toggleFollow(User user) {
        ApiFactory.getDynamicApi().changeFollow(user.getId(), answer(() -> user.setFollowing(!user.isFollowing())));
    }

    public void toggleBlack(User user) {
        ApiFactory.getDynamicApi().changeBlack(user.getId(), answer(() -> user.setBlacking(!user.isBlacking())));
    }

    /**
     * Builds the shared reply handler. onSuccess runs only when the reply passes checkResult and
     * carries no error, and a null onSuccess just checks the reply.
     */
    private RequestDataCallback<BaseProtocol> answer(Runnable onSuccess) {
        return new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (checkResult(result, true) && result.isErrorNone() && onSuccess != null) onSuccess.run();
            }
        };
    }
}
