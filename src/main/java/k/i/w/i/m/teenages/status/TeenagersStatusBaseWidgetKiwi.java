/*
 * Shows whether teenager mode is on and sends the user on to set, close or edit its password. Mode
 * counts as on exactly when a non-empty password is stored in SPManager under the current user's
 * id followed by a fixed suffix. onCreateContent inflates the layout and binds the four views.
 * onAfterCreate reads that stored password once to draw the matching state. Clicks on the switch
 * or edit label build a TeenagersPwdAction that the presenter's navigator handles. The presenter
 * is created lazily by getPresenter and is dereferenced in onAfterCreate and in every click.
 */
package k.i.w.i.m.teenages.status;

import teenagers.TeenagersStatusContract;
import teenagers.TeenagersStatusPresenter;
import teenagers.TeenagersStatusView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.app.util.SPManager;

import k.i.w.i.m.teenages.R;

import app.base.mvp.BaseView;

import listener.OnNormalClickListener;

import teenagerspwd.TeenagersPwdAction;

public class TeenagersStatusBaseWidgetKiwi extends BaseWidget implements TeenagersStatusContract {
    public ImageView statusImage;
    public TextView statusText;
    public TextView switchText;
    public TextView editPwdText;
    public TeenagersStatusPresenter presenter;
    public TeenagersStatusView widgetView;

    public TeenagersStatusBaseWidgetKiwi(Context context) {
        super(context);
    }

    public TeenagersStatusBaseWidgetKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeenagersStatusBaseWidgetKiwi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        // Both labels share one listener, which branches on the clicked view's id.
        switchText.setOnClickListener(clickListener);
        editPwdText.setOnClickListener(clickListener);
    }


    public View.OnClickListener clickListener = new OnNormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.tv_teenagers_status_switch) {
                //open close handle
                TeenagersPwdAction mAction = new TeenagersPwdAction();
                // Same key as in onAfterCreate: for user id 42 it is "42teenages_pwd_key", so each
                // account keeps its own password.
                String key = presenter.getUserInfo().getId() + "teenages_pwd_key";
                String password = SPManager.getInstance().getString(key);
                // No stored password means mode is off, so the switch leads to setting one;
                // otherwise it leads to closing mode.
                if (TextUtils.isEmpty(password)) {
                    mAction.setType(TeenagersPwdAction.SET_PWD);
                } else {
                    mAction.setType(TeenagersPwdAction.CLOSE_PWD);
                }
                presenter.getNavigator().handleAction(mAction);
            } else if (view.getId() == R.id.tv_edit_pwd) {
                TeenagersPwdAction mAction = new TeenagersPwdAction();
                mAction.setType(TeenagersPwdAction.EDIT_PWD);
                presenter.getNavigator().handleAction(mAction);
            }
        }
    };

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        // Read only here; nothing in this class redraws the state when the stored password later
        // changes.
        String key = presenter.getUserInfo().getId() + "teenages_pwd_key";
        String password = SPManager.getInstance().getString(key);
        if (TextUtils.isEmpty(password)) {
            statusImage.setImageResource(R.mipmap.icon_teenagers_status_no_kiwi);
            statusText.setText(R.string.teenagers_status_no);
            switchText.setText(R.string.teenagers_status_open);
            // INVISIBLE rather than GONE keeps the edit label's space, so the layout does not
            // shift between the two states.
            editPwdText.setVisibility(View.INVISIBLE);
            switchText.setSelected(false);
        } else {
            statusImage.setImageResource(R.mipmap.icon_teenagers_status_yes_kiwi);
            statusText.setText(R.string.teenagers_status_yes);
            switchText.setText(R.string.teenagers_status_close);
            editPwdText.setVisibility(View.VISIBLE);
            switchText.setSelected(true);
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.teenagers_status_widget_kiwi);

        statusImage = findViewById(R.id.iv_teenagers_status);
        statusText = findViewById(R.id.tv_teenagers_status);
        switchText = findViewById(R.id.tv_teenagers_status_switch);
        editPwdText = findViewById(R.id.tv_edit_pwd);
    }

    @Override
    public void setWidgetView(BaseView widgetView) {
        super.setWidgetView(widgetView);
        // The cast requires the passed view to implement TeenagersStatusView; any other view
        // throws ClassCastException here.
        this.widgetView = (TeenagersStatusView) widgetView;
    }

    @Override
    public TeenagersStatusPresenter getPresenter() {
        if (presenter == null) {
            presenter = new TeenagersStatusPresenter(this);
        }
        return presenter;
    }
}
