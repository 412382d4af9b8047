/*
 * Draws the presenter's family list, reading every item from the presenter on demand and keeping
 * no copy here. Each position is either a banner entry, shown as an image slider whose slides open
 * their redirect link, or a family row that opens the family's detail page.
 */
package com.draviria.family.recommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.family.FamilyPresenter;

import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Family;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.draviria.family.R;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/** The families of one tab; the entry that carries banners is shown as a banner slider. A row opens its family, a slide its link. */
public class FamilyRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FAMILY = 0;
    private static final int TYPE_BANNER = 1;
    private final FamilyPresenter presenter;

    public FamilyRecommendAdapter(FamilyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry whose banner list is non-null counts as a banner row, even when that list is
        // empty.
        return presenter.getFamilyAt(position).getBanners() != null ? TYPE_BANNER : TYPE_FAMILY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_BANNER) {
            // The slider is built in code at full width, with its height taken from the
            // family_banner_height dimension.
            view = new SliderLayout(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    parent.getResources().getDimensionPixelSize(R.dimen.family_banner_height)));
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_recommend, parent, false);
        }
        // A bare holder that caches no views, so binding looks each child up by id every time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Family family = presenter.getFamilyAt(position);
        if (holder.itemView instanceof SliderLayout) {
            SliderLayout sliderLayout = (SliderLayout) holder.itemView;
            // Holders are reused, so old slides are cleared first; otherwise each rebind would add
            // the banners again after the previous ones.
            sliderLayout.removeAllSliders();
            for (Banner banner : family.getBanners()) {
                BaseSliderView sliderView = new DiscoverySliderView(sliderLayout.getContext());
                sliderView.setImageUrl(banner.getImage_url()).setScaleType(ImageView.ScaleType.FIT_XY);
                sliderView.setRedirectUrl(banner.getRedirect_url());
                sliderView.setOnSliderClickListener(slider -> presenter.getRouter().openUrl(slider.getRedirectUrl()));
                sliderLayout.addSlider(sliderView);
            }
            return;
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_family_name)).setText(family.getName());
        ((TextView) holder.itemView.findViewById(R.id.tv_person_number)).setText(family.getUser_num() + "人");
        holder.itemView.setOnClickListener(v -> presenter.getRouter().openFamilyDetail(String.valueOf(family.getId())));
    }

    @Override
    public int getItemCount() {
        // The count is the size of the presenter's family list; each position below it is fetched
        // again through getFamilyAt.
        return presenter.getFamilies().size();
    }
}
