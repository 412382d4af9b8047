/*
 * Shows one kind of family member list, either members or guests, in a single-column list with
 * refresh and load-more. The presenter holds the family, the users and the paging state, and
 * setupFamily must be called before the view is created because onCreateContent hands the
 * presenter to the adapter. Tapping a member stores selectedPosition and then either opens a
 * profile, asks to confirm a patriarch transfer, or opens an option menu. The menu choices are
 * built from the viewer's role and the member's state. Menu choices and dialog confirmations both
 * act through the presenter on the stored selectedPosition.
 */
package com.draviria.family.members.list;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.model.option.OptionItem;

import familymemberlist.FamilyMemberAdapter;
import familymemberlist.FamilyMemberListPresenter;
import familymemberlist.FamilyMemberListView;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.image.BasePresenter;

import com.app.activity.BaseFragment;
import com.app.dialog.CommonDialog;
import com.app.dialog.OptionDialog;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.draviria.family.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FamilyMemberListFragment extends BaseFragment implements FamilyMemberListView {

    public FamilyMemberAdapter adapter;
    public FamilyMemberListPresenter presenter;
    public RecyclerView recyclerView;
    /**
     * A value of -1 means no member is selected, and the menu listener ignores choices while it is
     * -1. onItemClick sets it before looking up the user.
     */
    public int selectedPosition = -1;


    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public BasePresenter getPresenter() {
        if (null == presenter)
            presenter = new FamilyMemberListPresenter(this);
        return presenter;
    }

    public void setupFamily(int type,Family family){
        // Calling getPresenter first ensures the presenter exists when setupFamily runs right
        // after construction, before any view callbacks.
        getPresenter();
        presenter.init(type, family);

    }

    @Override
    public void onDataUpdated(int whatChanged, boolean finish) {
        // Tells the base refresh handling whether more pages remain, using the presenter's paging
        // info.
        requestDataFinish(presenter.getPageInfo().isLastPaged());
        if (null != adapter) {
            // A real index updates just that row, while -1 redraws the whole list.
            if (whatChanged != -1)
                adapter.notifyItemChanged(whatChanged);
            else
                adapter.notifyDataSetChanged();
        }
        // The empty-state text's visibility follows the finish flag.
        setVisibility(R.id.tv_empty, finish);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_family_member_list);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        // With no item animator, notifyItemChanged redraws a row without a change animation.
        recyclerView.setItemAnimator(null);
        // A grid with a span count of 1 lays the items out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1), 0, 0));
        adapter = new FamilyMemberAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        // The first time the page is shown, a progress indicator appears and the first page is
        // requested.
        showProgress();
        presenter.refresh();

    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (presenter != null){
            // The list reloads only when the presenter flags it as stale and the page becomes
            // visible, and it scrolls back to the top first if rows are already shown.
            if (presenter.needsRefresh() && isVisible) {
                if (null != recyclerView && null != adapter &&
                        presenter.getUsers().size() > 0) {
                    recyclerView.scrollToPosition(0);
                }
                presenter.refresh();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout event) {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout event) {
        presenter.loadMore();
    }

    /**
     * 踢出，转让弹窗
     */
    public CommonDialog dialog;
    public OptionDialog.OnItemClickListener itemMenuListener = new OptionDialog.OnItemClickListener() {
        @Override
        public void onItemClick(int pos, OptionItem optionItem) {
            if (selectedPosition != -1){
                // Choices are dropped if the selected row no longer maps to a user.
                if (presenter.getUser(selectedPosition) != null){
                    if (TextUtils.equals(optionItem.getName(),getString(R.string.forbidden))){
                        presenter.forbidMember(selectedPosition);
                    }else if (TextUtils.equals(optionItem.getName(),getString(R.string.cancel_forbidden))){
                        presenter.cancelForbidden(selectedPosition);
                    }else if (TextUtils.equals(optionItem.getName(),getString(R.string.family_kickout))){
                        // Kicking a member out needs confirmation, so it opens a dialog with
                        // action "0", which dialogListener.onAction turns into kickOut. Muting and
                        // role changes run immediately.
                        showDialog("", "您确定将<font color='#A722FF'>"+presenter.getUser(selectedPosition).getNickname()+"</font>踢出家族吗？", "0");
                    }else if (TextUtils.equals(optionItem.getName(),getString(R.string.permit_manger))){
                        // The member role removes manager rights and the elder role grants them.
                        presenter.changeRole(selectedPosition, Family.ROLE_MEMBER);
                    }else if (TextUtils.equals(optionItem.getName(),getString(R.string.add_manger))){
                        presenter.changeRole(selectedPosition, Family.ROLE_ELDER);
                    }else if (TextUtils.equals(optionItem.getName(),getString(R.string.find_data))){//查看资料
                        // Opens the selected member's profile.
                        presenter.getOperator().queryUser(presenter.getUser(selectedPosition).getId());
                    }
                }
            }
        }
    };

    public CommonDialog.Callback dialogListener = new CommonDialog.Callback() {

        @Override
        public void onCancel(String action) {
            CommonDialog.Callback.super.onCancel(action);
        }

        @Override
        public void onAction(String action, String actionType) {
            // The action string is the one passed to showDialog, and it is matched here to the
            // presenter call on selectedPosition.
            if (TextUtils.equals(action, "1")) { // 禁言
                presenter.forbidMember(selectedPosition);
            } else if (TextUtils.equals(action, "0")) { // 踢出
                presenter.kickOut(selectedPosition);
            } else if (TextUtils.equals(action, "transfer")){
                presenter.transferPatriarch(selectedPosition);
            }
        }

        @Override
        public void onNeutral(String action) {
            CommonDialog.Callback.super.onNeutral(action);
        }

    };

    /**
     * 点击后触发
     */
    @Override
    public void onItemClick(int position) {
        selectedPosition = position;
        User user = presenter.getUser(position);
        if (user == null)
            return;
        Family family = presenter.getFamily();
        if(family == null)
            return;
        // A viewer tapping their own entry, or a viewer who is not a manager, only gets the
        // profile. A patriarch in transfer mode gets the transfer confirmation instead of the
        // menu.
        if (presenter.getCurrentUser().getId() == user.getId()){//自己
            presenter.getOperator().queryUser(presenter.getUser(position).getId());
            return;
        }else if (!family.isManager()){
            presenter.getOperator().queryUser(user.getId());
            return;
        }else if (family.isPatriarch() && !TextUtils.isEmpty(family.getAction())&& TextUtils.equals("transfer", family.getAction())){
            showDialog("确定转让族长？", "确认将新族长身份让给\""+user.getNickname()+"\"？确定后你将失去族长身份", "transfer");
            return;
        }
        // The menu always starts with the profile item and ends with cancel.
        List<OptionItem> items = new ArrayList<>();
        items.add(new OptionItem(getString(R.string.find_data)));
        // Only the patriarch can grant or remove manager rights, and the item shown is chosen by
        // whether the member is already an elder.
        if (family.isPatriarch()){//族长视角
            if (!user.isElder()){
                items.add(new OptionItem(getString(R.string.add_manger)));//设置管理员
            }else {
                items.add(new OptionItem(getString(R.string.permit_manger)));//取消设置管理员
            }
        }
        // The mute toggle and kickout appear for the patriarch, or for an elder whose target is
        // not the patriarch. For example, an elder tapping the patriarch sees only the profile and
        // cancel items.
        if(family.isPatriarch() || (family.isElder() && !user.isPatriarch())){
            if (user.isForbidden()){
                items.add(new OptionItem(getString(R.string.cancel_forbidden)));//取消禁言
            }else {
                items.add(new OptionItem(getString(R.string.forbidden)));//禁言
            }
            items.add(new OptionItem(getString(R.string.family_kickout)));//踢出
        }
        items.add(new OptionItem(getString(R.string.cancel)));//取消
        // This dialog is a local variable, separate from the dialog field used for confirmations.
        OptionDialog dialog = new OptionDialog(activity, items);
        dialog.setOnItemClickListener(itemMenuListener);
        dialog.show();
    }

    public final void showDialog(String title, String content, String action) {
        // An empty title picks the constructor without a title.
        if (TextUtils.isEmpty(title)) {
            dialog = new CommonDialog(activity, content, action, dialogListener);
        } else {
            dialog = new CommonDialog(activity, title, content, action, dialogListener);
        }

        dialog.setContent(content);
        dialog.setCancelText("再想想");
        dialog.show();
    }

    @Override
    public void onQuitFamily() {
        // The cached family's role is cleared before leaving, so anything that still reads the
        // family sees no role.
        presenter.getFamily().setRole(Family.ROLE_NONE);
        // Any exception while finishing the activity is swallowed, so the event below is still
        // posted.
        try {
            getCurrentActivity().finish();
        }catch (Exception ignored){
        }
        // Posts the integer 49 on the default EventBus for any subscribers.
        EventBus.getDefault().post(49);
    }
}
