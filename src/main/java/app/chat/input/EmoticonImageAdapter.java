/*
 * Shows a list of emoticon images loaded from their URLs and reports a tapped image to a listener.
 * The adapter holds the current search keyword and writes it onto the image object when the image
 * is tapped, so the listener receives the keyword together with the image.
 */
package app.chat.input;

import android.view.View;

import com.ansen.chatinput.R;
import com.app.model.protocol.bean.EmoticonImage;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;
import listener.OnNormalClickListener;

public class EmoticonImageAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public List<EmoticonImage> images = new ArrayList<>();
    public String keyword;
    public OnEmoticonSelectedListener listener;

    public interface OnEmoticonSelectedListener {

        void onEmoticonSelected(EmoticonImage emoticonImage);
    }

    public void setListener(OnEmoticonSelectedListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        EmoticonImage image = images.get(position);
        holder.loadImage(R.id.iv_image, image.getFile_url());
        holder.itemView.setOnClickListener(new OnNormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                if (listener == null) {
                    return;
                }
                // The keyword is read when the tap happens, not when the row was bound, so a
                // setKeyword call made after binding still applies; this changes the image object
                // itself.
                image.setEmoticon_keyword(keyword);
                listener.onEmoticonSelected(image);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_expression_image;
    }

    public void setImages(List<EmoticonImage> images) {
        // A null list is ignored: the current images stay and no refresh happens.
        if (images == null) {
            return;
        }
        this.images = images;
        notifyDataSetChanged();
    }
}
