/*
 * Callbacks the presenter uses to hand back a chosen reply and to toggle the empty state.
 */
package app.chat.quickreply;

import app.base.mvp.BaseView;

import com.app.model.protocol.bean.QuickReply;

public interface QuickReplyView extends BaseView {
    void onReplySelected(QuickReply reply);
    void showEmptyState(boolean isEmpty);
}
