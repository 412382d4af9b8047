/*
 * Builds the general settings list. Five GeneralMenu rows, made from the signed-in user's saved
 * values, are added to a GeneralSettingPresenter, which backs the RecyclerView's
 * GeneralSettingAdapter. The presenter gets this activity as its SettingStatusListener, and
 * onStatusChanged redraws just the row at the given position.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseActivity;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.GeneralMenu;
import com.app.model.protocol.bean.User;

import generalsetting.GeneralSettingAdapter;
import generalsetting.GeneralSettingPresenter;
import generalsetting.SettingStatusListener;
import k.i.w.i.m.mysetting.R;

/** General settings: notice and effect switches and the HD / smooth gift effect, each saved on change. */
public class GeneralSettingActivity extends BaseActivity implements SettingStatusListener {

    private GeneralSettingPresenter presenter;
    private GeneralSettingAdapter adapter;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general_setting);
        super.onCreateContent(savedInstanceState);
        presenter = new GeneralSettingPresenter(this);
        User user = BaseRuntimeData.getInstance().getUser();
        if (user == null) {
            // With no signed-in user, a new User supplies each row with whatever its getters
            // return by default.
            user = new User();
        }
        presenter.addMenu(new GeneralMenu(getString(R.string.setting_feed_notice), "feed_notice_status", user.getFeed_notice_status(), 0));
        presenter.addMenu(new GeneralMenu(getString(R.string.setting_gift_svga), "gift_svga_status", user.getGift_svga_status(), 1));
        presenter.addMenu(new GeneralMenu(getString(R.string.setting_mount_svga), "mount_svga_status", user.getMount_svga_status(), 1));
        presenter.addMenu(new GeneralMenu(getString(R.string.setting_chat_matching), "close_chat_matching", user.getClose_chat_matching(), 2));
        // The effect row holds 0 when the user is vivid and 1 otherwise.
        presenter.addMenu(new GeneralMenu(getString(R.string.setting_effect_type), "special_effects_type", user.isVivid() ? 0 : 1, 3));
        adapter = new GeneralSettingAdapter(presenter);
        RecyclerView list = findViewById(R.id.rv_menus);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public void onStatusChanged(int position) {
        // adapter is set only in onCreateContent, so a call before that would fail with a
        // NullPointerException.
        adapter.notifyItemChanged(position);
    }
}
