/*
 * Binds TV-wall cards from the adapter's own copy of the data. Each card shows the title as HTML,
 * the date text, and two avatars loaded by an ImageLoader. The type key given at construction
 * decides whether the share and save buttons show. Both buttons share one listener, which looks up
 * the item by the holder's position at tap time and passes it, with the tapped view, to the
 * item-child listener.
 */
package adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.Televisions;

import java.util.ArrayList;
import java.util.List;

import app.common.image.ImageLoader;
import z.y.c.televisions.R;

/**
 * TV-wall cards. The list of type "top_scroll_key" (the locked cards on top) shows no share / save buttons; the
 * other lists report taps on them to the item-child listener.
 */
public class TelevisionAdapter extends RecyclerView.Adapter<TelevisionAdapter.Holder> {

    public interface OnItemChildClickListener {
        void onItemChildClick(TelevisionAdapter adapter, Televisions item, int position, View view);
    }

    /**
     * Compared at bind time with "top_scroll_key"; any other value, null included, shows the
     * buttons.
     */
    private final String typeKey;
    private final List<Televisions> data = new ArrayList<>();
    private final ImageLoader imageLoader = new ImageLoader(-1);
    private OnItemChildClickListener onItemChildClickListener;

    public TelevisionAdapter(String typeKey) {
        this.typeKey = typeKey;
    }

    /**
     * Copies the list; null clears it. No notify is sent, so the caller refreshes the adapter.
     */
    public void setData(List<Televisions> televisions) {
        data.clear();
        if (televisions != null) {
            data.addAll(televisions);
        }
    }

    public Televisions getItem(int position) {
        // Returns null out of range, including the -1 position a row has while it is being
        // removed.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_television, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        Televisions item = data.get(position);
        // A null title binds an empty string, so Html.fromHtml is never given null.
        holder.title.setText(item.getTitle() == null ? "" : Html.fromHtml(item.getTitle()));
        holder.date.setText(item.getShow_at_text());
        imageLoader.load(item.getAvatar_url(), holder.avatar);
        imageLoader.load(item.getOther_avatar_url(), holder.otherAvatar);
        int buttons = "top_scroll_key".equals(typeKey) ? View.GONE : View.VISIBLE;
        holder.share.setVisibility(buttons);
        holder.save.setVisibility(buttons);
        // One listener per bind serves both buttons; the receiver tells them apart by the view
        // passed. A tap on a row being removed gets position -1, getItem returns null, and nothing
        // is called.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemChildClickListener != null && getItem(pos) != null) {
                    onItemChildClickListener.onItemChildClick(TelevisionAdapter.this, getItem(pos), pos, v);
                }
            }
        };
        holder.share.setOnClickListener(click);
        holder.save.setOnClickListener(click);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView date;
        final ImageView avatar;
        final ImageView otherAvatar;
        final View share;
        final View save;

        /**
         * Finds the card's views once, so each bind reuses them.
         */
        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            date = itemView.findViewById(R.id.tv_date);
            avatar = itemView.findViewById(R.id.iv_left_avatar);
            otherAvatar = itemView.findViewById(R.id.iv_right_avatar);
            share = itemView.findViewById(R.id.tv_share);
            save = itemView.findViewById(R.id.tv_save);
        }
    }
}
