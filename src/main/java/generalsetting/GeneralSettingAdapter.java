/*
 * Draws the rows of a settings list held by the presenter. Each row's layout is chosen from its
 * menu's type, and the row binds a switch or a pair of mode buttons where its layout has them.
 * User changes go straight to the presenter, which updates the menu and then asks the view to
 * redraw that row. Status 0 means on for the switch and the "vivid" mode; any other status means
 * off, or the "dim" mode.
 */
package generalsetting;

import android.view.View;
import android.widget.CompoundButton;

import com.app.model.protocol.bean.GeneralMenu;
import com.kyleduo.switchbutton.SwitchButton;

import k.i.w.i.m.mysetting.R;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;
import listener.OnNormalClickListener;

public class GeneralSettingAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public GeneralSettingPresenter presenter;

    public GeneralSettingAdapter(GeneralSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        GeneralMenu menu = presenter.getMenu(position);
        holder.setText(R.id.tv_title, menu.getTitle());
        // Only some layouts contain a switch, so the lookup is null for the others and this block
        // is skipped. The checked state is set without firing an event, so a rebind does not send
        // a request, even if a listener from an earlier bind is still attached.
        if (holder.findView(R.id.sb_status) != null) {
            ((SwitchButton) holder.findView(R.id.sb_status)).setCheckedImmediatelyNoEvent(menu.getStatus() == 0);
            ((SwitchButton) holder.findView(R.id.sb_status)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The listener keeps the position it was bound with; this check covers the
                    // case where that position is no longer inside the presenter's menu list.
                    if (presenter.getMenu(position) == null) {
                        return;
                    }
                    presenter.toggleSetting(position, isChecked);
                }
            });
        }

        holder.setSelected(R.id.tv_hd_mode, menu.getStatus() == 0);
        holder.setSelected(R.id.tv_smooth_mode, menu.getStatus() != 0);

        holder.setClickListener(R.id.tv_smooth_mode, clickListener, position);
        holder.setClickListener(R.id.tv_hd_mode, clickListener, position);

    }

    public OnNormalClickListener clickListener = new OnNormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            // The row position is read from the tag stored under the view's own id, so an Integer
            // must be stored under that key.
            int position = (int) view.getTag(view.getId());
            if (view.getId() == R.id.tv_hd_mode) {
                presenter.changeEffectType(position, "vivid");
            } else if (view.getId() == R.id.tv_smooth_mode) {
                presenter.changeEffectType(position, "dim");
            }
        }
    };

    @Override
    public int getItemCount() {
        return presenter.getMenuCount();
    }

    /**
     * View types are layout resource ids themselves, so the id chosen in getItemViewType is the
     * layout that gets inflated.
     */
    @Override
    public int getLayoutIdByType(int viewType) {
        return viewType;
    }

    @Override
    public int getItemViewType(int position) {
        GeneralMenu menu = presenter.getMenu(position);
        // Example: type 2 gives the bottom layout. A type outside 0 to 3 falls back to the content
        // layout, the same as type 1.
        if (menu.getType() == 0) {
            return R.layout.item_general_setting;
        } else if (menu.getType() == 1) {
            return R.layout.item_general_setting_content;
        } else if (menu.getType() == 2) {
            return R.layout.item_general_setting_bottom;
        } else if (menu.getType() == 3) {
            return R.layout.item_general_setting_cupid;
        }
        return R.layout.item_general_setting_content;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

}
