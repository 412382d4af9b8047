/*
 * Recycler adapter that shows the banners held by JaldeVelPresenter: the row count is the size of
 * the presenter's banner list, each bound row loads the banner image into iv_banner, and a tap is
 * passed back to the presenter with the row's current position.
 */
package jaldevel;

import android.view.View;

import com.app.model.protocol.bean.Banner;

import k.i.w.i.m.jaldevel.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.common.image.ImageLoader;
import listener.OnNormalClickListener;

public class JaldeVelAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    private JaldeVelPresenter presenter;

    private ImageLoader imageLoader;

    public JaldeVelAdapter(JaldeVelPresenter presenter) {
        this.presenter = presenter;

        imageLoader = new ImageLoader();
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);

        // One listener is made per holder and kept across rebinds, so it reads the position only
        // when tapped.
        BannerClickListener listener = new BannerClickListener(holder);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        Banner banner = presenter.getBanner(position);
        // An out-of-range position yields null, and the row then keeps whatever it showed before.
        if (banner == null) {
            return;
        }

        imageLoader.displayImage(banner.getImage_url(), holder.getView(R.id.iv_banner));

        holder.itemView.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return presenter.getBanners().size();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_positive_energy;
    }

    public class BannerClickListener extends OnNormalClickListener {
        BaseViewHolder holder;

        public BannerClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // getAdapterPosition can return NO_POSITION (-1) while the layout is changing;
            // getBanner returns null for it, so such a tap does nothing.
            int position = holder.getAdapterPosition();
            Banner banner = presenter.getBanner(position);
            if (banner == null) {
                return;
            }

            presenter.onBannerClick(position);
        }
    }
}
