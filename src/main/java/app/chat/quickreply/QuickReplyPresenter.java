/*
 * Loads audio quick replies for chat in pages through DynamicApi and keeps them in one list that
 * the adapter reads. refresh and loadMore both send requests to replyCallback. The callback
 * replaces the list after a refresh and appends to it after loadMore. It also reports the result
 * to QuickReplyView.
 */
package app.chat.quickreply;

import app.api.ApiFactory;
import app.api.DynamicApi;
import app.base.mvp.BaseView;
import app.common.image.ViewPresenter;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.QuickReplyListP;
import com.app.model.protocol.bean.QuickReply;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyPresenter extends ViewPresenter {

    public QuickReplyView view;
    public DynamicApi dataManager;
    public List<QuickReply> replies;
    public QuickReplyListP response;

    public QuickReplyPresenter(QuickReplyView view) {
        this.view = view;
        dataManager = ApiFactory.getDynamicApi();
        replies = new ArrayList<>();
        response = new QuickReplyListP();
    }


    /**
     * After refresh sets the stored response's quick_replies to null, this clears the list before
     * adding the new page. After loadMore, the stored response still holds the previous page, so
     * the new page is appended.
     */
    public RequestDataCallback<QuickReplyListP> replyCallback = new RequestDataCallback<QuickReplyListP>(false, true, this) {
        @Override
        public void dataCallback(QuickReplyListP result) {
            // Called first, on both success and error.
            view.requestDataFinish();
            if (checkCallbackData(result, false)) {
                if (result.isErrorNone()) {
                    if (response.getQuick_replies() == null) {
                        replies.clear();
                    }
                    // The stored response becomes the state passed back on the next loadMore.
                    response = result;
                    if (result.getQuick_replies() != null) {
                        replies.addAll(result.getQuick_replies());
                    }

                    // Checked after merging, so an empty page after a refresh shows the empty
                    // state.
                    view.showEmptyState(replies.isEmpty());   //没有数据时
                } else {
                    view.showToast(result.getError_reason());
                }
            }
        }
    };

    public List<QuickReply> getReplies() {
        return replies;
    }

    public void loadMore() {
        // Stops loading once the stored response reports the last page.
        if (response.isLastPaged()) {
            view.requestDataFinish();
        } else {
            dataManager.requestQuickReplies(response, "audio", "chat", replyCallback);
        }
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public QuickReply getReply(int position) {
        try {
            // Any exception, for example -1 or an index past the end, becomes null; callers treat
            // null as nothing to act on.
            return replies.get(position);
        } catch (Exception e) {
            return null;
        }
    }


    public void sendReply(int position) {
        QuickReply reply = getReply(position);
        if (reply == null) {
            return;
        }
        view.onReplySelected(reply);
    }

    public void refresh() {
        // Clearing this marks the next callback to replace the list instead of appending.
        response.setQuick_replies(null);
        dataManager.requestQuickReplies(response, "audio", "chat", replyCallback);
    }
}
