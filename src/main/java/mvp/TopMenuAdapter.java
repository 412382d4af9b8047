/*
 * Binds the home tab's top menu list and sends every tap to the presenter's clickMenu. A menu
 * whose kind agrees with the current filter shows a matching label and is marked selected.
 * setFilter affects only rows bound after it is called, so the caller must notify the adapter for
 * the rows to redraw.
 */
package mvp;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.protocol.bean.TabMenu;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.common.image.ImageLoader;
import k.i.w.i.m.yuanfen.R;
import listener.OnNormalClickListener;

/**
 * The home tab's top menus (speed match, throw ball, pages). The filter names the match running
 * ("video", "audio" or "throw_ball_matchin"); its menu shows that it is matching.
 */
public class TopMenuAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    private final List<TabMenu> menus;
    private final YuanFenPresenter presenter;
    private final ImageLoader imageLoader = new ImageLoader(-1);
    /**
     * An empty filter matches none of the three names, so no menu is marked.
     */
    private String filter = "";

    public TopMenuAdapter(List<TabMenu> menus, YuanFenPresenter presenter) {
        this.menus = menus;
        this.presenter = presenter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    static boolean isThrowBall(TabMenu menu) {
        // A throw-ball menu is recognised by its URL prefix, and a menu with a null URL never
        // counts as one.
        return menu.getUrl() != null && menu.getUrl().startsWith("app://dialogs/throw_ball");
    }

    private boolean isMatching(TabMenu menu) {
        // With filter "audio", every menu whose isFastAudio is true is marked and the others show
        // their titles.
        return (menu.isFastVideo() && TextUtils.equals(filter, "video"))
                || (menu.isFastAudio() && TextUtils.equals(filter, "audio"))
                || (isThrowBall(menu) && TextUtils.equals(filter, "throw_ball_matchin"));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_yuanfen_top_menu;
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        final TabMenu menu = menus.get(position);
        TextView title = holder.getView(R.id.tv_title);
        title.setText(isMatching(menu) ? "匹配中" : menu.getTitle());
        holder.itemView.setSelected(isMatching(menu));
        imageLoader.displayImage(menu.getIcon_url(), (ImageView) holder.getView(R.id.iv_icon));
        holder.getView(R.id.rl_top_menu).setOnClickListener(new OnNormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                presenter.clickMenu(menu);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null menu list shows no rows. The list is the caller's own, so changes to it show
        // after a notify.
        return menus == null ? 0 : menus.size();
    }
}
