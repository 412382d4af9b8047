/*
 * Shows a list of banners inside the banner library's pager, one picture per page, and keeps the
 * page type it was built for so callers can tell adapters apart. updateData swaps the whole list
 * and then redraws every page.
 */
package personbanner;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.Banner;

import java.util.List;

import app.common.image.ImageLoader;

/** A page's banners (its type names the page): one picture each. */
public class BannerAdapter extends com.youth.banner.adapter.BannerAdapter<Banner, BannerAdapter.Holder> {
    /**
     * Fixed at construction and only returned by getType; binding never reads it.
     */
    private final String type;
    private final ImageLoader imageLoader = new ImageLoader();

    public BannerAdapter(List<Banner> banners, String type) {
        super(banners);
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void updateData(List<Banner> banners) {
        setDatas(banners);
        // Replacing the data alone does not redraw; this rebinds every page, so pages already on
        // screen show the new pictures.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Built in code rather than inflated. CENTER_CROP fills the whole page and cuts off edges
        // where the picture's shape differs.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindView(Holder holder, Banner data, int position, int size) {
        // holder.itemView is always the ImageView made in onCreateHolder, so the cast holds.
        imageLoader.displayImage(data.getImage_url(), (ImageView) holder.itemView);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(ImageView itemView) {
            super(itemView);
        }
    }
}
