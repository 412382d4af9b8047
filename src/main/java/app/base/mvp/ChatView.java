/*
 * View callbacks for a chat screen: show a ChatMsgDM, scroll to the end, clear the input, and
 * report an InterAction as received, sent or cancelled.
 */
package app.base.mvp;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.InterAction;

public interface ChatView extends BaseView {
    public void showChatMessage(ChatMsgDM chatMsgDM);

    public void scrollChatToBottom();

    public void onInteractionReceived(InterAction action);

    public void clearChatInput();

    public void onInteractionSent(InterAction interAction);
    public void onInteractionCancelled(InterAction interAction);


}
