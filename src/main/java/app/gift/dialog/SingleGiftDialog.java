/*
 * Full-screen dialog for sending one gift in a chosen quantity. The caller passes quantity options
 * and the gift through setData before show(). show() fills the option list, preselects the last
 * option and loads the gift's header image. Tapping the quantity text fades a panel with the
 * option list in or out, and tvNum's selected state records whether that panel is open. Picking an
 * option rewrites the quantity and price text and closes the panel. Confirm passes the chosen
 * count, or 1 when nothing is selected, together with the gift to the callback, then dismisses.
 */
package app.gift.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ansen.shape.AnsenConstraintLayout;
import com.ansen.shape.AnsenTextView;
import com.app.dialog.BaseLayoutDialog;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.WishChild;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.bravatro.kiwi.R;

import java.util.List;

import adapter.BaseViewHolder;
import adapter.ItemListAdapter;
import app.common.image.ImageLoader;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import utils.ObjectUtils;
import utils.SpanUtils;

public final class SingleGiftDialog extends BaseLayoutDialog {
    public Function2<? super Integer, ? super Gift, Unit> callback;
    /**
     * Filled in initView from the platform's short animation time. It stays 0 until then, so fades
     * started earlier would be instant.
     */
    public int animDuration;
    public Gift gift;
    public List<WishChild> children;
    public RecyclerView giftList;
    public AnsenTextView tvNum;
    public TextView tvPrice;
    public TextView tvName;
    public SVGAImageView svgaHead;
    /**
     * Stays null when no options were given, in which case confirm sends a count of 1.
     */
    public WishChild selectedChild;

    public GiftNumAdapter adapter;

    public SingleGiftDialog(Context context, Function2<? super Integer, ? super Gift, Unit> callback) {
        super(context, -1, -1);
        this.callback = callback;
    }

    /**
     * show() reads both fields, so this has to be called before show() for the list, price and
     * header to be filled.
     */
    public final void setData(List<WishChild> children, Gift gift) {
        this.children = children;
        this.gift = gift;
    }

    public final Function2<Integer, Gift, Unit> getCallback() {
        // Narrows the wildcard type so the click handler can invoke the callback with an Integer
        // count and the Gift. The declared bounds accept those argument types.
        return (Function2<Integer, Gift, Unit>) callback;
    }

    public final void selectChild(WishChild child) {
        // A null child is ignored, and the previous quantity and price text stay as they were.
        if (ObjectUtils.isNull(child)) return;
        this.selectedChild = child;
        SpanUtils.setColorText(tvNum, new String[]{"送", " " + child.getNum() + " ", "个"}, new int[]{
                Color.parseColor("#555555"),
                Color.parseColor("#FF61A7"),
                Color.parseColor("#555555")});

        Gift gift = this.gift;
        if (gift != null) {
            // Both the price and the intimacy value scale with the count. For example, price 10,
            // intimacy 2 and count 5 show 50 diamonds and +10 intimacy.
            SpanUtils.setColorText(tvPrice, new String[]{gift.getPrice() * child.getNum() + "钻石", "(亲密度+" + child.getNum() * gift.getIntimacy() + "°C)"}, new int[]{
                    Color.parseColor("#FF61A7"),
                    Color.parseColor("#555555")});
        }
    }

    public final void showPanel() {
        // togglePanel reads this flag to decide between opening and closing the panel.
        tvNum.setSelected(true);
        ViewGroup container = findViewById(R.id.rv_container);
        container.setAlpha(0f);
        container.setVisibility(View.VISIBLE);
        // The view's animator is shared, so clearing the listener stops a HideOnAnimationEnd left
        // over from an interrupted hide. Otherwise that listener would set the panel GONE when
        // this fade-in ends.
        container.animate().alpha(1f).setDuration(animDuration).setListener(null);
    }

    public final void hidePanel() {
        tvNum.setSelected(false);
        ViewGroup container = findViewById(R.id.rv_container);
        container.setAlpha(1f);
        // stays visible while fading out; hidden once the animation ends
        container.setVisibility(View.VISIBLE);
        // The HideOnAnimationEnd listener sets the panel GONE only after the fade to 0 has
        // finished.
        container.animate()
                .alpha(0f)
                .setDuration(animDuration)
                .setListener(new HideOnAnimationEnd(container));
    }

    public final void togglePanel() {
        if (tvNum.isSelected()) {
            hidePanel();
        } else {
            showPanel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_single_send_gift;
    }

    @Override
    public void initView() {
        super.initView();
        tvNum = findViewById(R.id.tv_num);
        tvName = findViewById(R.id.tv_name);
        svgaHead = findViewById(R.id.svga_head);
        tvPrice = findViewById(R.id.tv_price);
        giftList = findViewById(R.id.rv);
        giftList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new GiftNumAdapter();
        giftList.setAdapter(adapter);

        // Read after the views are bound. The show and hide fades use this length.
        animDuration = getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override
    public void initListener() {
        super.initListener();
        setViewClickListener(tvNum, view -> {
            // 显示 或 隐藏
            togglePanel();
            return Unit.INSTANCE;
        });
        // A tap on the content area only closes the panel, and does nothing when the panel is
        // already closed.
        setClickListener(R.id.acl_content_contaienr, view -> {
            // 隐藏
            if (tvNum.isSelected()) {
                hidePanel();
            }
            return Unit.INSTANCE;
        });
        setClickListener(R.id.tv_confirm, view -> {
            // 确认发送
            if (selectedChild == null) {
                Function2<Integer, Gift, Unit> callback = getCallback();
                if (callback != null) {
                    callback.invoke(1, gift);
                }
            } else {
                Function2<Integer, Gift, Unit> callback = getCallback();
                if (callback != null) {
                    callback.invoke(selectedChild.getNum(), gift);
                }
            }
            dismiss();
            return Unit.INSTANCE;
        });

        setClickListener(R.id.iv_close, view -> {
            dismiss();
            return Unit.INSTANCE;
        });

        if (adapter != null) {
            // Choosing a row both updates the quantity and price text and closes the panel if it
            // is open.
            adapter.setOnItemClick((holder, item, position, view) -> {
                // list点击
                selectChild(item);
                if (tvNum.isSelected()) {
                    hidePanel();
                }
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void show() {
        super.show();
        if (children != null) {
            if (!children.isEmpty()) {
                // The default choice is the last option. With three options, index 2 is
                // preselected.
                selectedChild = children.get(children.size() - 1);
                if (adapter != null) {
                    adapter.setItems(children);
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            // If the list is empty, selectedChild keeps its earlier value. When that value is
            // null, selectChild returns without changing the text.
            selectChild(selectedChild);
        }

        if (gift != null) {
            String imageUrl = gift.getImage_url();
            if (imageUrl != null) {
                // The header tries three sources in order: an image URL ending in .svga (any case)
                // is played directly, then the SVGA URL if it is usable, then the static image
                // with the default gift placeholder.
                if (StringsKt.endsWith(imageUrl, ".svga", true)) {
                    svgaHead.loadUrl(gift.getImage_url());
                } else {
                    String svgaUrl = gift.getSvga_url();
                    Boolean isHasSvga = true;
                    // The SVGA URL counts as missing when it is null, blank after trimming, or the
                    // word null in any case. For example, " null " trims to "null" and falls
                    // through to the static image.
                    if (svgaUrl == null || StringsKt.equals(StringsKt.trim(svgaUrl).toString(), "null", true) || !(StringsKt.trim(svgaUrl).toString().length() > 0)) {
                        isHasSvga = false;
                    }
                    if (isHasSvga) {
                        svgaHead.loadUrl(gift.getSvga_url());
                    } else {
                        new ImageLoader(R.mipmap.icon_gift_default)
                                .load(gift.getImage_url(), svgaHead);
                    }
                }
            }
            tvName.setText(gift.getName());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public static final class GiftNumAdapter extends ItemListAdapter<WishChild, BaseViewHolder> {
        @Override
        public int getItemLayout(int type) {
            return R.layout.item_single_gift_num_choose;
        }

        @Override
        public void bindItem(BaseViewHolder holder, WishChild item, int position) {
            float radius = DisplayHelper.dp2px(5);
            AnsenConstraintLayout container = holder.getView(R.id.acl_container);
            // The last row gets rounded bottom corners and no divider, the first row gets rounded
            // top corners, and middle rows are square. With one item, position 0 is also the last,
            // so this branch wins and only the bottom corners are rounded.
            if (position == getItemCount() - 1) {
                holder.setVisibility(R.id.v_line, View.GONE);
                container.setTopLeftRadius(0f);
                container.setTopRightRadius(0f);
                container.setBottomRightRadius(radius);
                container.setBottomLeftRadius(radius);
            } else if (position == 0) {
                container.setTopLeftRadius(radius);
                container.setTopRightRadius(radius);
                container.setBottomRightRadius(0f);
                container.setBottomLeftRadius(0f);
                holder.setVisibility(R.id.v_line, View.VISIBLE);
            } else {
                container.setTopLeftRadius(0f);
                container.setTopRightRadius(0f);
                container.setBottomRightRadius(0f);
                container.setBottomLeftRadius(0f);
                holder.setVisibility(R.id.v_line, View.VISIBLE);
            }
            container.resetBackground();

            holder.setText(R.id.tv_num, String.valueOf(item.getNum()));
            // A null title leaves whatever title the recycled row showed before.
            if (item.getTitle() != null) {
                holder.setText(R.id.tv_title, item.getTitle());
            }

            bindClick(holder.itemView);
        }
    }

    public static final class HideOnAnimationEnd extends AnimatorListenerAdapter {
        public final ViewGroup group;

        public HideOnAnimationEnd(ViewGroup group) {
            this.group = group;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Runs only if no later showPanel call replaced this listener before the fade-out
            // ended.
            group.setVisibility(View.GONE);
        }
    }
}
