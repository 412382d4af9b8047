/*
 * Binds each row of the chat list to the chat the presenter holds at that position. The presenter
 * owns the data: the adapter asks it for the count and for each chat, and hands taps and long
 * presses back to it by adapter position. Family and family-tourist chats are collapsed to zero
 * height unless setShowFamily(true) has been called. A change of that flag shows only when rows
 * are bound again.
 */
package app.chatlist.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.dao.bean.ChatListDM;

import app.common.image.ImageLoader;
import k.i.w.i.m.chat.auth.R;
import k.i.w.i.m.chat.auth.list.ChatListPresenterAuth;

/** The rows of the chat list: avatar, name, last message and unread count; tap opens, long press offers actions. */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatViewHolder> {
    private final Context context;
    private final ChatListPresenterAuth presenter;
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);
    /**
     * False by default, so family rows start hidden until setShowFamily(true) is called and the
     * rows are rebound.
     */
    private boolean showFamily;

    public ChatListAdapter(Context context, ChatListPresenterAuth presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /** Whether the family chat rows show; hidden ones take no space. */
    public void setShowFamily(boolean showFamily) {
        this.showFamily = showFamily;
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_list_auth, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        ChatListDM chat = presenter.getChat(position);
        boolean hidden = chat == null || (!showFamily && (chat.isFamily() || chat.isFamilyTourist()));
        holder.itemView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        // Recycled holders keep their layout params, so the height is set both ways: 0 for a
        // hidden row, and WRAP_CONTENT when the holder is reused for a shown chat.
        holder.itemView.getLayoutParams().height = hidden ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        // A null chat stays collapsed and keeps whatever content the recycled holder last showed,
        // since nothing below runs.
        if (chat == null) return;
        imageLoader.loadAvatar(chat.getAvatar_url(), holder.avatar, R.mipmap.icon_default_avatar);
        holder.name.setText(chat.getShowName());
        holder.message.setText(chat.getLast_message());
        int unread = chat.getUnReadCount();
        // Counts above 99 are capped in the text, e.g. 150 shows "99+" and 42 shows "42"; a count
        // of 0 hides the badge.
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return presenter.getChatCount();
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView message;
        final TextView unread;

        ChatViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_nickname);
            message = itemView.findViewById(R.id.tv_content);
            unread = itemView.findViewById(R.id.tv_unread);
            // The position is read when tapped, not when bound, so a row that moved since binding
            // still reaches the right chat; it is NO_POSITION (-1) while the row is being removed.
            itemView.setOnClickListener(v -> presenter.onChatClick(getAdapterPosition()));
            itemView.setOnLongClickListener(v -> {
                presenter.onChatLongClick(getAdapterPosition());
                return true;
            });
        }
    }
}
