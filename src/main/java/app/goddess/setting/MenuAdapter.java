/*
 * Binds one row per menu cached in GoddessSettingPresenter, showing its title and subheading, and
 * opens that menu through the presenter when the row is tapped.
 */
package app.goddess.setting;

import android.view.View;

import com.app.model.protocol.bean.TabMenu;
import com.moudle.goddess.setting.R;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

public class MenuAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public GoddessSettingPresenter presenter;

    public MenuAdapter(GoddessSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {

        // Reads the presenter's cached list, so the rows show whatever the last successful load
        // stored.
        final TabMenu menu = presenter.getMenu(position);
        if (menu == null) {
            return;
        }
        holder.setText(R.id.tv_title, menu.getTitle());
        holder.setText(R.id.tv_state, menu.getSub_head());

        // The divider is hidden on the last row only; the VISIBLE branch restores it on recycled
        // holders that last showed the final row.
        if (position == getItemCount() - 1) {
            holder.setVisibility(R.id.view_line, View.GONE);
        } else {
            holder.setVisibility(R.id.view_line, View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openMenu(menu);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_goddess_setting_menu;
    }

    @Override
    public int getItemCount() {
        return presenter.getMenus() != null ? presenter.getMenus().size() : 0;
    }
}
