/*
 * Binds a list of users to avatar and nickname cells in a recycler view and shows each user's
 * select flag as the cell's selected state. A click only reports the user to the listener; the
 * mark is set by selectUser, which the listener can call.
 */
package com.bravatro.giftview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.User;
import com.y.c.m.giftview.R;

import java.util.List;

import app.common.image.ImageLoader;

/** The gift panel's row of receivers: a cell per user, marked when picked. */
public class GiftUserAdapter extends RecyclerView.Adapter<GiftUserAdapter.UserHolder> {

    public interface UserSelectListener {
        void onUserSelect(int position, User user);
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nickname;

        UserHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_gift_user_avatar);
            nickname = itemView.findViewById(R.id.tv_gift_user_nickname);
        }
    }

    private final Context context;
    private final List<User> users;
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);
    private UserSelectListener userSelectListener;

    public GiftUserAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
    }

    public void setUserSelectListener(UserSelectListener userSelectListener) {
        this.userSelectListener = userSelectListener;
    }

    /** Picks only this user (the others are unpicked), or unpicks it. */
    public void selectUser(User user, boolean select) {
        // Clearing every flag first keeps at most one user picked; with select false, no user
        // stays picked.
        for (User u : users) {
            u.setSelect(false);
        }
        user.setSelect(select);
        // The whole list is rebound because the cell picked before may be anywhere in it.
        notifyDataSetChanged();
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(LayoutInflater.from(context).inflate(R.layout.item_gift_user, parent, false));
    }

    @Override
    public void onBindViewHolder(final UserHolder holder, int position) {
        final User user = users.get(position);
        imageLoader.load(user.getAvatar_url(), holder.avatar);
        holder.nickname.setText(user.getNickname());
        holder.itemView.setSelected(user.isSelect());
        holder.itemView.setOnClickListener(v -> {
            if (userSelectListener != null) {
                // The position is read at click time, not bind time, so inserts or removals made
                // after binding do not give a stale index; it is -1 when the cell is no longer in
                // the adapter.
                userSelectListener.onUserSelect(holder.getAdapterPosition(), user);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return users == null ? 0 : users.size();
    }
}
