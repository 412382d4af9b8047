package com.app.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.mvp.BaseView;
import app.common.image.BasePresenter;
import app.common.image.ImageLoader;

import com.app.widget.CoreWidget;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A screen's widget with a presenter: getPresenter() is asked before the content is built, the
 * request feedback goes to the host activity, and a smartRefreshLayout set by the content gets this
 * widget as its refresh and load-more listener.
 */
public class BaseWidget extends CoreWidget implements BaseView, OnRefreshLoadMoreListener {
    protected SmartRefreshLayout smartRefreshLayout;

    public BaseWidget(Context context) {
        super(context);
    }

    public BaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void start(Activity activity) {
        getPresenter();
        super.start(activity);
    }

    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void addViewAction() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    public Object getParam() {
        return mActivity instanceof BaseActivity ? ((BaseActivity) mActivity).getParam() : null;
    }

    public String getParamStr() {
        return mActivity instanceof BaseActivity ? ((BaseActivity) mActivity).getParamStr() : null;
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public void setVisibility(int id, boolean visible) {
        setVisibility(findViewById(id), visible);
    }

    public void setVisibility(int id, int visibility) {
        setVisibility(findViewById(id), visibility);
    }

    public void setVisibility(View view, boolean visible) {
        setVisibility(view, visible ? VISIBLE : GONE);
    }

    public void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setViewOnClick(int id, View.OnClickListener listener) {
        setViewOnClick(findViewById(id), listener);
    }

    public void setViewOnClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setText(int id, String text) {
        setText((TextView) findViewById(id), text);
    }

    public void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public void setSelected(int id, boolean selected) {
        View view = findViewById(id);
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public void setImageResource(int id, int resId) {
        ImageView view = findViewById(id);
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public void displayImageWithCacheable(int id, String url, int defaultResId) {
        ImageView view = findViewById(id);
        if (view != null) {
            new ImageLoader(defaultResId).load(url, view);
        }
    }

    private CoreActivity coreActivity() {
        return mActivity instanceof CoreActivity ? (CoreActivity) mActivity : null;
    }

    @Override
    public void startRequestData() {
    }

    /** Ends the pull-to-refresh and load-more states and hides the progress. */
    @Override
    public void requestDataFinish() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        hideProgress();
    }

    /** Ends the loading states; after the last page, load-more shows that there is no more data. */
    public void requestDataFinish(boolean isLastPage) {
        requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setNoMoreData(isLastPage);
        }
    }

    @Override
    public void netUnable() {
        if (coreActivity() != null) {
            coreActivity().netUnable();
        }
    }

    @Override
    public void netUnablePrompt() {
        if (coreActivity() != null) {
            coreActivity().netUnablePrompt();
        }
    }

    @Override
    public void requestDataFail(String error) {
        requestDataFinish();
        showToast(error);
    }

    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showToast(String message) {
        if (coreActivity() != null && !TextUtils.isEmpty(message)) {
            coreActivity().showToast(message);
        }
    }

    @Override
    public void showProgress() {
        if (coreActivity() != null) {
            coreActivity().showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (coreActivity() != null) {
            coreActivity().hideProgress();
        }
    }

    @Override
    public void showProgress(int resStringId, boolean canCancel, boolean debug) {
        if (coreActivity() != null) {
            coreActivity().showProgress(resStringId, canCancel, debug);
        }
    }

    /** Loads pictures for the widget. */
    public app.common.image.ImageLoader imagePresenter = new app.common.image.ImageLoader();
}
