/*
 * Fills a grid or list with chat input menu entries, each showing an icon, a label and a marker
 * dot, and turns a tap on an entry into a call carrying that entry's key. getView inflates or
 * recycles a row, binds the entry at that position, and decides whether to show the dot from a
 * flag stored through SPManager. Taps go to the listener set by setListener and are dropped while
 * no listener is set.
 */
package app.chat.input;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ansen.chatinput.R;
import com.app.util.SPManager;

import java.util.List;

import chatmenu.MenuItem;

public class ChatMoreAdapter extends BaseAdapter {

    public List<MenuItem> items;
    public LayoutInflater inflater;
    public OnMenuSelectedListener listener;

    public interface OnMenuSelectedListener {

        void onMenuSelected(String key);
    }

    public void setListener(OnMenuSelectedListener listener) {
        this.listener = listener;
    }

    public OnMenuSelectedListener getListener() {
        return listener;
    }

    public ChatMoreAdapter(Context context, List<MenuItem> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public class ChatMoreViewHolder {

        public ImageView icon;

        public ViewGroup rootView;

        public TextView content;

        public View point;

        public ChatMoreViewHolder(View view) {
            icon = view.findViewById(R.id.iv_image);
            this.rootView = view.findViewById(R.id.root_view);
            content = view.findViewById(R.id.tv_content);
            point = view.findViewById(R.id.av_point);
        }
    }

    /**
     * Reads the stored "love_flower_click" flag and defaults to false when it has never been
     * written, so the dot keeps showing until something writes true.
     */
    public boolean isLoveFlowerClicked() {
        return SPManager.getInstance().getBoolean("love_flower_click", false);
    }

    @Override
    public int getCount() {
        // A null list counts as zero entries, so the view draws nothing instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMoreViewHolder viewHolder;
        if (convertView == null) {
            // A null convertView means no recycled row is available; the holder is kept as the
            // view's tag so recycled rows skip the findViewById lookups.
            convertView = (inflater.inflate(R.layout.item_chat_input_more, null));
            viewHolder = new ChatMoreViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChatMoreViewHolder) convertView.getTag();
        }
        final MenuItem menuBean = items.get(position);
        // A zero resource id means the entry has no icon or label; the view then keeps whatever a
        // recycled row last showed.
        if (menuBean.getIconResId() != 0) {
            viewHolder.icon.setImageResource(menuBean.getIconResId());
        }
        if (menuBean.getTextResId() != 0) {
            viewHolder.content.setText(menuBean.getTextResId());
        }
        // The dot shows only for the "love_flower" entry until its click flag is set; INVISIBLE
        // keeps the dot's space in the layout for every other entry.
        if ("love_flower".equals(menuBean.getKey()) && !isLoveFlowerClicked()) {
            viewHolder.point.setVisibility(View.VISIBLE);

        } else {
            viewHolder.point.setVisibility(View.INVISIBLE);
        }
        // The click listener is attached again on every bind, so a recycled row reports the entry
        // it shows now and not the one it showed before.
        viewHolder.rootView.setOnClickListener(v -> dispatchItemClick(menuBean, v));
        return convertView;
    }

    private void dispatchItemClick(MenuItem menuBean, View view) {
        if (listener != null) {
            listener.onMenuSelected(menuBean.getKey());
        }
    }
}
