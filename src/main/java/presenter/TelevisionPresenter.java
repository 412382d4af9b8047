/*
 * Loads TV-wall card lists from the gift API. The hot and mine lists are paged: each type keeps
 * its last good page response in pages, which is sent back to ask for the next page, and its
 * gathered cards in lists. A fresh load replaces the list and a more load appends to it. The top
 * list is loaded in one request and not stored. Every hot or mine load ends with the view
 * receiving a copy of that type's whole list, even when the request failed.
 */
package presenter;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.TelevisionListP;
import com.app.model.protocol.bean.Televisions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiFactory;
import app.api.AppApi;
import app.base.mvp.BaseView;
import app.common.image.BasePresenter;

/**
 * Loads the TV-wall lists page by page ("hot_key" and "mine_key"), the locked cards on top, reports a card whose
 * locked time ran out and shares a card.
 */
public class TelevisionPresenter extends BasePresenter {
    public static final String HOT = "hot_key";
    public static final String MINE = "mine_key";
    /**
     * Used only by loadTopData, which stores no page for it, so isPageEnd(TOP) is always true.
     */
    public static final String TOP = "top_key";

    private final TelevisionView view;
    private final AppApi appApi;
    /**
     * The last successful page per type; it is both the end marker and the cursor for the next
     * request.
     */
    private final Map<String, TelevisionListP> pages = new HashMap<>();
    /**
     * Cards gathered so far per type, created empty on the first response for that type.
     */
    private final Map<String, List<Televisions>> lists = new HashMap<>();

    public TelevisionPresenter(TelevisionView view) {
        this.view = view;
        appApi = ApiFactory.getGiftApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void loadTopData() {
        appApi.loadTelevisions(TOP, null, new RequestDataCallback<TelevisionListP>() {
            @Override
            public void dataCallback(TelevisionListP page) {
                if (page != null && page.isErrorNone() && page.getTelevisions() != null) {
                    view.onTopListLoaded(page.getTelevisions());
                } else {
                    // A failure or a missing card list still reports, with an empty list.
                    view.onTopListLoaded(new ArrayList<>());
                }
            }
        });
    }

    public void loadHotData() {
        load(HOT, false);
    }

    public void loadMoreHotData() {
        load(HOT, true);
    }

    public void loadNormalData() {
        load(MINE, false);
    }

    public void loadMoreNormalData() {
        load(MINE, true);
    }

    /** No page held yet counts as the end. */
    public boolean isPageEnd(String typeKey) {
        TelevisionListP page = pages.get(typeKey);
        // Before the first page of a type arrives this returns true, so no "more" request is made
        // until a first load has succeeded.
        return page == null || page.isLastPaged();
    }

    private void load(final String type, final boolean more) {
        // A more load passes back the last page so the API can pick the next one; a fresh load
        // passes null to start from the first.
        appApi.loadTelevisions(type, more ? pages.get(type) : null, new RequestDataCallback<TelevisionListP>() {
            @Override
            public void dataCallback(TelevisionListP page) {
                List<Televisions> list = lists.get(type);
                if (list == null) {
                    list = new ArrayList<>();
                    lists.put(type, list);
                }
                if (page == null || !page.isErrorNone()) {
                    // On failure the page and list are left as they were; the toast gets null when
                    // there was no response at all.
                    view.showToast(page == null ? null : page.getError_reason());
                } else {
                    pages.put(type, page);
                    if (!more) {
                        // The clear happens only after a successful fresh load, so a failed
                        // refresh keeps the old cards.
                        list.clear();
                    }
                    if (page.getTelevisions() != null) {
                        list.addAll(page.getTelevisions());
                    }
                }
                // A copy, so later appends to the stored list don't change the list the view
                // holds.
                view.onNormalListLoaded(new ArrayList<>(list));
            }
        });
    }

    public void reportCountdownFinished(String id) {
        // The callback overrides nothing, so the response is never looked at.
        appApi.reportTelevisionCountdown(id, new RequestDataCallback<BaseProtocol>());
    }

    public void share(String content, String image) {
        appApi.shareTelevision(content, image, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                // null on success, an empty string when there was no response, otherwise the
                // server's reason.
                view.onShareResult(result != null && result.isErrorNone() ? null
                        : result == null ? "" : result.getError_reason());
            }
        });
    }
}
