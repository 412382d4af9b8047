/*
 * Supplies a grid of emoticon images loaded from file names, plus one extra cell at the end that
 * shows a delete icon. The count is the list size plus one, and getView treats the position equal
 * to the list size as that delete cell. Every lower position binds the emoticon at that index.
 */
package app.chat.input;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ansen.chatinput.R;
import com.app.model.protocol.bean.Emoticon;
import com.app.util.EmoticonUtil;

import java.util.List;

public class EmoticonAdapter extends BaseAdapter {

    public List<Emoticon> emoticons;

    public Context context;

    public EmoticonAdapter(Context context, List<Emoticon> emoticons) {
        this.context = context;
        this.emoticons = emoticons;
    }

    @Override
    public int getCount() {
        // Example: with 20 emoticons the grid has 21 cells, and cell 20 is the delete button.
        return emoticons.size() + 1;//多一个删除按钮
    }

    @Override
    public Object getItem(int position) {
        return emoticons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmoticonViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_emoticon, null);
            viewHolder = new EmoticonViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EmoticonViewHolder) convertView.getTag();
        }
        // This check must come before the list lookup, because the position equal to the size has
        // no emoticon behind it.
        if (position == emoticons.size()) {
            viewHolder.image.setImageResource(R.mipmap.icon_emoticon_delete);
        } else {
            Emoticon emoticon = emoticons.get(position);
            // A null emoticon or an empty file name leaves the image untouched, so a recycled cell
            // keeps its previous picture.
            if (emoticon != null && !TextUtils.isEmpty(emoticon.getFile())) {
                Bitmap bm = EmoticonUtil.getBitmapByFile(context, emoticon.getFile());
                viewHolder.image.setImageBitmap(bm);
            }
        }
        return convertView;
    }

    public class EmoticonViewHolder {

        public ImageView image;

        public EmoticonViewHolder(View convertView) {
            image = convertView.findViewById(R.id.image);
        }
    }
}
