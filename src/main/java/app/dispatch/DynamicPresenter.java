/*
 * Holds the feed's posts and header topics in memory and passes them to the screen. refresh and
 * loadMore fetch pages from the dynamic API. Each good page replaces listP, which keeps the paging
 * state for the next loadMore, and its feeds are appended to dynamics before the whole list goes
 * to dispatchList. Row actions take a position or a user, call the API, and change the cached
 * Dynamic or User only after a successful answer. The view must also be a DynamicCallback, which
 * receives the header's love stories and topics.
 */
package app.dispatch;

import android.text.TextUtils;

import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.LoveStoryListP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.TopicSquareP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.base.mvp.BaseView;
import app.common.image.BasePresenter;
import listener.DynamicCallback;

/** The feed: pages of posts from the server, the header's love stories and topics, a row's actions. */
public class DynamicPresenter extends BasePresenter {
    private final DynamicListView view;
    private final DynamicCallback callback;
    /**
     * This is the one list passed to dispatchList; refreshes clear it in place instead of
     * replacing it, so a list from getDynamics stays current.
     */
    private final List<Dynamic> dynamics = new ArrayList<>();
    private final List<TopicSquare> topics = new ArrayList<>();
    private LoveStoryListP loveStoryListP = new LoveStoryListP();
    /**
     * The last page received, from the server or the cache; its isLastPaged decides whether
     * loadMore asks for more, and it is sent back as the page argument.
     */
    private DynamicListP listP = new DynamicListP();
    private String url;
    private String cacheUrl;
    private boolean needRefresh;

    /** The feed tab, or its auth twin: a list view that also shows the header and the row menu. */
    public <V extends DynamicListView & DynamicCallback> DynamicPresenter(V view) {
        // view and callback hold one object under two types, so list updates and header events
        // reach the same screen.
        this.view = view;
        this.callback = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public DynamicListP getListP() {
        return listP;
    }

    public List<Dynamic> getDynamics() {
        return dynamics;
    }

    public Dynamic getDynamic(int position) {
        // Any position out of range, including -1, gives null, so row actions can stop without
        // their own bounds check.
        return position >= 0 && position < dynamics.size() ? dynamics.get(position) : null;
    }

    public List<TopicSquare> getTopics() {
        return topics;
    }

    public LoveStoryListP getLoveStoryListP() {
        return loveStoryListP;
    }

    public int getLoveStoryCount() {
        // A null story list counts as 0.
        return loveStoryListP.getLove_stories() == null ? 0 : loveStoryListP.getLove_stories().size();
    }

    /** A new address (another tab) makes the list reload when it shows next. */
    public void setUrl(String url) {
        if (!TextUtils.equals(this.url, url)) {
            // Example: setUrl("a") from null leaves needRefresh false, since nothing was shown
            // yet; setUrl("b") then sets it true; setUrl("b") again changes nothing; refresh
            // clears it.
            needRefresh = this.url != null;
            this.url = url;
        }
    }

    public void setCacheUrl(String cacheUrl) {
        this.cacheUrl = cacheUrl;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    /** Shows a page kept from before (the cache) without asking the server. */
    public void showCache(DynamicListP cache) {
        // A set cacheUrl becomes the address for later loads. The list is cleared so the cached
        // page replaces the rows instead of adding to them.
        if (cacheUrl != null) url = cacheUrl;
        dynamics.clear();
        onPage(cache);
    }

    public void refresh(String dynamicUrl) {
        needRefresh = false;
        load(dynamicUrl, null);
    }

    public void loadMore(String dynamicUrl) {
        // On the last page no request is sent, and the view is told that loading ended with
        // isLastPaged true.
        if (listP.isLastPaged()) {
            view.requestDataFinish(true);
            return;
        }
        load(dynamicUrl, listP);
    }

    private void load(String dynamicUrl, DynamicListP page) {
        // A non-empty url overrides the argument, which is used only while url is null or empty.
        String address = TextUtils.isEmpty(url) ? dynamicUrl : url;
        ApiFactory.getDynamicApi().loadFeeds(address, page, new RequestDataCallback<DynamicListP>() {
            @Override
            public void dataCallback(DynamicListP result) {
                // On a failed or error answer the rows stay as they were, and the view only learns
                // that loading ended, with the last known paging state.
                if (!checkResult(result, true) || !result.isErrorNone()) {
                    view.requestDataFinish(listP.isLastPaged());
                    return;
                }
                // A null page marks a refresh, so the old rows are dropped only after the new page
                // has arrived.
                if (page == null) dynamics.clear();
                onPage(result);
            }
        });
    }

    private void onPage(DynamicListP page) {
        // The page replaces listP even when it has no feeds, so the next loadMore follows its
        // paging; the list is dispatched either way.
        listP = page;
        if (page.getFeeds() != null) dynamics.addAll(page.getFeeds());
        view.dispatchList(dynamics);
    }

    /** The header: the topics (the love stories have no source here, so they stay empty). */
    public void loadHeaderData() {
        // Called at once, without waiting for the topic request.
        callback.showLoveStories();
        ApiFactory.getUserApi().loadTopicSquare("", new RequestDataCallback<TopicSquareP>() {
            @Override
            public void dataCallback(TopicSquareP result) {
                // On a failed answer the old topics stay and onTopicsLoaded is not called.
                if (!checkResult(result, false) || !result.isErrorNone()) return;
                topics.clear();
                if (result.getTopics() != null) topics.addAll(result.getTopics());
                callback.onTopicsLoaded(topics.isEmpty());
            }
        });
    }

    public void onViewResume() {
        // The list is kept while the page is away; nothing to reload.
    }

    /** A post changed elsewhere (event 18): each row is read again from the server. */
    public void reloadDynamics() {
        // One detail request per row, all sent together; answers may come in any order, and each
        // is written to the index it was sent for if the list still reaches that far.
        for (int i = 0; i < dynamics.size(); i++) {
            final int position = i;
            ApiFactory.getUserApi().loadDynamicDetail(dynamics.get(i).getId(), new RequestDataCallback<Dynamic>() {
                @Override
                public void dataCallback(Dynamic result) {
                    if (result != null && result.isErrorNone() && position < dynamics.size()) {
                        dynamics.set(position, result);
                    }
                }
            });
        }
    }

    public void openDetail(int position) {
        Dynamic dynamic = getDynamic(position);
        if (dynamic != null) getRouter().openDynamicDetail(new UserForm(dynamic.getId(), false));
    }

    public void openTopic(int position) {
        // Topic positions out of range are ignored.
        if (position >= 0 && position < topics.size()) getRouter().openTopicSquareDetail(topics.get(position));
    }

    public void openUrl(String url) {
        getRouter().openUrl(url);
    }

    public void like(final int position) {
        final Dynamic dynamic = getDynamic(position);
        if (dynamic == null) return;
        ApiFactory.getDynamicApi().likeDynamic(dynamic.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (!checkResult(result, true) || !result.isErrorNone()) return;
                ApiFactory.getUserApi().loadDynamicDetail(dynamic.getId(), new RequestDataCallback<Dynamic>() {
                    @Override
                    public void dataCallback(Dynamic fresh) {
                        // The fresh post replaces the row only if its answer is good and the index
                        // still exists; the animation runs in either case once the like itself
                        // succeeded.
                        if (fresh != null && fresh.isErrorNone() && position < dynamics.size()) dynamics.set(position, fresh);
                        view.showLikeAnimation(true, position);
                    }
                });
            }
        });
    }

    public void accost(final int position) {
        Dynamic dynamic = getDynamic(position);
        // The greeting goes to the post's author, so a post without a user does nothing.
        if (dynamic == null || dynamic.getUser() == null) return;
        ApiFactory.getDynamicApi().accost(dynamic.getUser().getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (checkResult(result, true) && result.isErrorNone()) view.showAccostAnimation(true, position);
            }
        });
    }

    public void report(String dynamicId, String userId) {
        // answer(null) checks the result but has nothing to run on success.
        ApiFactory.getDynamicApi().report(dynamicId, 0, userId, answer(null));
    }

    public void changeFollow(User user) {
        // The follow flag flips locally only after the server agrees; for example, following true
        // becomes false.
        ApiFactory.getDynamicApi().changeFollow(user.getId(), answer(() -> user.setFollowing(!user.isFollowing())));
    }

    public void changeBlack(User user) {
        ApiFactory.getDynamicApi().changeBlack(user.getId(), answer(() -> user.setBlacking(!user.isBlacking())));
    }

    /**
     * A shared callback that runs onSuccess only when the result passes checkResult and
     * isErrorNone; a null onSuccess is skipped.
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
