/*
 * Shows medals in a RecyclerView, one image view per row, which plays the medal's SVGA animation
 * when it has an SVGA URL and otherwise loads its static icon. The constructor reverses the
 * supplied list in place, so the caller's own list is reordered and rows appear from last medal to
 * first.
 */
package app.gift.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.Medals;
import com.app.svga.SVGAImageView;
import com.bravatro.kiwi.R;

import java.util.Collections;
import java.util.List;

import app.common.image.ImageLoader;

public class MedalAdapter extends RecyclerView.Adapter<MedalAdapter.MedalViewHolder> {

    public Context context;
    public List<Medals> medals;
    public ImageLoader avatarLoader;

    public MedalAdapter(Context context, List<Medals> medals) {
        this.context = context;
        this.medals = medals;
        // Reverses the caller's list object itself, not a copy. The first row shows the last medal
        // supplied, and an unmodifiable list would throw here.
        Collections.reverse(medals);
        avatarLoader = new ImageLoader(R.mipmap.icon_default_avatar);
    }

    @NonNull
    @Override
    public MedalViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the item root's layout params are not resolved against
        // the RecyclerView.
        View itemRoomView = LayoutInflater.from(context).inflate(R.layout.item_user_medal_kiwi, null);
        MedalViewHolder itemRoomViewHolder = new MedalViewHolder(itemRoomView);
        return itemRoomViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MedalViewHolder viewHolder, final int i) {

        final Medals medals1 = medals.get(i);
        // A null entry returns without binding, so a recycled row keeps the image it showed
        // before.
        if (medals1 == null) {
            return;
        }

        // 奖章不为空
        if (TextUtils.isEmpty(medals1.getSvga_url())) {
            avatarLoader.load(medals1.getIcon_url(), viewHolder.svgaImage);
        } else {
            viewHolder.svgaImage.playUrl(medals1.getSvga_url());
        }

    }


    @Override
    public int getItemCount() {
        return medals.size();
    }

    public class MedalViewHolder extends RecyclerView.ViewHolder {

        public SVGAImageView svgaImage;

        public MedalViewHolder(View itemView) {
            super(itemView);
            svgaImage = itemView.findViewById(R.id.iv_image);
        }
    }
}
