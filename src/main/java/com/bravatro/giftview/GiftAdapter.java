/*
 * Fills one grid page with gift cells and reuses cell views through a holder kept in each view's
 * tag. Each bind sets the icon, the name and either the price or, in bag mode, the count left. VIP
 * and gift selection show through the selected state. A click hands the position, gift and holder
 * to the listener, which can change the cell through the holder.
 */
package com.bravatro.giftview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.protocol.bean.Gift;
import com.app.svga.SVGAImageView;
import com.y.c.m.giftview.R;

import java.util.List;

import app.common.image.ImageLoader;
import giftpresenter.GiftPresenter;

/** One page of the gift panel: a cell per gift (a bag prop shows how many are left). */
public class GiftAdapter extends BaseAdapter {

    public interface GiftClickListener {
        void onGiftClick(int position, Gift gift, ViewHolder holder);
    }

    public static class ViewHolder {
        public View itemView;
        public SVGAImageView svgaView;
        public View iconView;
        public TextView nameView;
        public TextView priceView;
    }

    private final Context context;
    private final List<Gift> gifts;
    /**
     * When true, every price label gets the selected state, which the layout can style
     * differently.
     */
    private final boolean isVip;
    private final GiftPresenter presenter;
    private final boolean isBag;
    /**
     * One loader, set up with the default gift image, serves all cells.
     */
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_gift);
    private GiftClickListener giftClickListener;

    public GiftAdapter(Context context, List<Gift> gifts, boolean isVip, GiftPresenter presenter, boolean isBag) {
        this.context = context;
        this.gifts = gifts;
        this.isVip = isVip;
        this.presenter = presenter;
        this.isBag = isBag;
    }

    public void setGiftClickListener(GiftClickListener giftClickListener) {
        this.giftClickListener = giftClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Gift getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_grid, parent, false);
            holder = new ViewHolder();
            holder.itemView = convertView;
            holder.svgaView = convertView.findViewById(R.id.svga_gift_cell);
            holder.iconView = convertView.findViewById(R.id.iv_gift_cell);
            holder.nameView = convertView.findViewById(R.id.tv_gift_cell_name);
            holder.priceView = convertView.findViewById(R.id.tv_gift_cell_price);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder in the tag, so the view lookups run only
            // once for each created view.
            holder = (ViewHolder) convertView.getTag();
        }
        final Gift gift = gifts.get(position);
        imageLoader.load(gift.getImage_url(), (ImageView) holder.iconView);
        holder.nameView.setText(gift.getName());
        // Bag mode shows the count after an x, so 3 left shows x3; otherwise the price is shown as
        // a plain number.
        holder.priceView.setText(isBag ? "x" + gift.getNum() : String.valueOf(gift.getPrice()));
        holder.priceView.setSelected(isVip);
        holder.itemView.setSelected(gift.isSelect());
        // The listener is set again on every bind because a recycled view would otherwise still
        // report its earlier position and gift.
        convertView.setOnClickListener(v -> {
            if (giftClickListener != null) {
                giftClickListener.onGiftClick(position, gift, holder);
            }
        });
        return convertView;
    }
}
