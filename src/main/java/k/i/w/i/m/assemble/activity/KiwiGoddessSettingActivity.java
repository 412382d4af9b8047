/*
 * Builds a settings screen whose presenter loads the menu rows, the price choices and the user,
 * and whose callbacks draw them. Taps go the other way: the do-not-disturb switch, the
 * plugin-update text and each price option call the presenter, which answers through
 * onPriceUpdated, updateUser and showDisturbStatus. The presenter is made in onCreateContent and
 * its loads start in onAfterCreate.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseActivity;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.kyleduo.switchbutton.SwitchButton;
import com.moudle.goddess.setting.R;

import java.util.List;

import app.goddess.setting.GoddessSettingPresenter;
import app.goddess.setting.GoddessSettingView;
import app.goddess.setting.MenuAdapter;

/** Goddess settings: the server's menu rows, the video price, do-not-disturb and the plugin update check. */
public class KiwiGoddessSettingActivity extends BaseActivity implements GoddessSettingView {
    /**
     * The key sent with every price update from the option row.
     */
    public static final String PRICE_KEY = "video_dating_price";

    private GoddessSettingPresenter presenter;
    private MenuAdapter menuAdapter;
    private SwitchButton disturbSwitch;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goddess_setting);
        super.onCreateContent(savedInstanceState);
        presenter = new GoddessSettingPresenter(this);
        // The adapter is given the presenter, not a list; showMenus only asks it to redraw.
        menuAdapter = new MenuAdapter(presenter);
        RecyclerView list = findViewById(R.id.rv_menus);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(menuAdapter);
        disturbSwitch = findViewById(R.id.sb_disturb);
        // User toggles go to the presenter; showDisturbStatus sets the switch without firing this
        // listener, so a status drawn from the user is not sent back as a change.
        disturbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setDisturb(isChecked);
            }
        });
        findViewById(R.id.tv_plugin_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkPluginUpdate();
            }
        });
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        presenter.registerUserListener();
        presenter.loadMenus();
        presenter.loadPriceOptions();
    }

    @Override
    public void showPriceOptions(List<UserOptionP.Price> priceOptions) {
        LinearLayout options = findViewById(R.id.ll_price_options);
        // Old options are removed first, so a repeat call replaces the row rather than adding to
        // it; a null list leaves the row empty.
        options.removeAllViews();
        if (priceOptions == null) {
            return;
        }
        for (final UserOptionP.Price price : priceOptions) {
            TextView option = new TextView(this);
            option.setText(String.valueOf(price.getPrice()));
            // Padding is in pixels: 24 left and right, 12 top and bottom.
            option.setPadding(24, 12, 24, 12);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each option sends its own price, captured per loop pass, under PRICE_KEY.
                    presenter.updatePrice(PRICE_KEY, price);
                }
            });
            options.addView(option);
        }
    }

    @Override
    public void onPriceUpdated(String key, User user) {
        // The key is not used; the price text is read from the returned user.
        showPrice(user);
    }

    @Override
    public void showMenus(List<TabMenu> appMenus) {
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateUser(User user) {
        // Expects a non-null user, since both the price and the disturb status are read from it.
        showPrice(user);
        showDisturbStatus(user.getDisturb_status());
    }

    /** 1 = on, 0 = off; any other value (a failed change) shows the status held for the user. */
    @Override
    public void showDisturbStatus(int disturbStatus) {
        // Example: a status of 2 with a stored user whose status is 1 turns the switch on; with no
        // stored user it is off.
        if (disturbStatus != 0 && disturbStatus != 1) {
            User user = BaseRuntimeData.getInstance().getUser();
            disturbStatus = user == null ? 0 : user.getDisturb_status();
        }
        disturbSwitch.setCheckedImmediatelyNoEvent(disturbStatus == 1);
    }

    private void showPrice(User user) {
        TextView priceView = findViewById(R.id.tv_price);
        priceView.setText(String.valueOf(user.getVideo_dating_price()));
    }
}
