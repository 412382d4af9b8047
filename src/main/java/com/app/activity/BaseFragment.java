package com.app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.base.mvp.BaseView;
import app.common.image.BasePresenter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A page built in steps like BaseActivity: getPresenter() first, then onBeforeCreate,
 * onCreateContent (setContentView), addViewAction and onAfterCreate. It is told when it shows or
 * hides (onFragmentVisibleChange, onPageStart) and loads on its first showing (onFirstLoad). A
 * smartRefreshLayout set by the content gets this page as its refresh and load-more listener.
 */
public class BaseFragment extends Fragment implements BaseView, OnRefreshLoadMoreListener {
    protected View rootView;
    protected SmartRefreshLayout smartRefreshLayout;
    protected Activity activity;
    protected String className = getClass().getSimpleName();
    protected boolean isPageStart;
    private LayoutInflater inflater;
    private ViewGroup container;
    private Object params;
    private boolean firstLoaded;
    private boolean visible;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
        if (activity instanceof SimpleCoreActivity) {
            onRegisterActivityResult((SimpleCoreActivity) activity);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        getPresenter();
        onBeforeCreate(savedInstanceState);
        onCreateContent(savedInstanceState);
        if (rootView == null) {
            rootView = new FrameLayout(inflater.getContext());
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        }
        addViewAction();
        onAfterCreate(savedInstanceState);
        return rootView;
    }

    public BasePresenter getPresenter() {
        return null;
    }

    public void onBeforeCreate(Bundle savedInstanceState) {
    }

    public void onCreateContent(Bundle savedInstanceState) {
    }

    public void addViewAction() {
    }

    public void onAfterCreate(Bundle savedInstanceState) {
    }

    /** The first time the page shows. */
    public void onFirstLoad() {
    }

    public void onFragmentVisibleChange(boolean isVisible) {
    }

    /** Each time the page shows. */
    public void onPageStart() {
        isPageStart = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            changeVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        changeVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            changeVisible(!hidden);
        }
    }

    private void changeVisible(boolean isVisible) {
        if (visible == isVisible) {
            return;
        }
        visible = isVisible;
        if (isVisible) {
            onPageStart();
            if (!firstLoaded) {
                firstLoaded = true;
                onFirstLoad();
            }
        }
        onFragmentVisibleChange(isVisible);
    }

    public void setContentView(int layoutId) {
        rootView = inflater.inflate(layoutId, container, false);
    }

    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : rootView.<T>findViewById(id);
    }

    public void setShowAd(boolean showAd) {
    }

    public void setNeedStatistical(boolean needStatistical) {
    }

    public void setParams(Object params) {
        this.params = params;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParams(Class<T> type) {
        return type.isInstance(params) ? (T) params : null;
    }

    public CoreActivity getCurrentActivity() {
        return getActivity() instanceof CoreActivity ? (CoreActivity) getActivity() : null;
    }

    public String getResString(int resId) {
        return getString(resId);
    }

    public void setVisibility(int id, boolean visible) {
        setVisibility(findViewById(id), visible);
    }

    public void setVisibility(int id, int visibility) {
        setVisibility(findViewById(id), visibility);
    }

    public void setVisibility(View view, boolean visible) {
        setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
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

    public void setViewClickListener(int id, View.OnClickListener listener) {
        setViewClickListener(findViewById(id), listener);
    }

    public void setViewClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void notifyDataSetChanged(RecyclerView.Adapter<?> adapter) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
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
        if (getCurrentActivity() != null) {
            getCurrentActivity().netUnable();
        }
    }

    @Override
    public void netUnablePrompt() {
        if (getCurrentActivity() != null) {
            getCurrentActivity().netUnablePrompt();
        }
    }

    @Override
    public void requestDataFail(String error) {
        requestDataFinish();
        showToast(error);
    }

    @Override
    public void showToast(int resId) {
        if (isAdded()) {
            showToast(getString(resId));
        }
    }

    @Override
    public void showToast(String message) {
        if (getCurrentActivity() != null && !TextUtils.isEmpty(message)) {
            getCurrentActivity().showToast(message);
        }
    }

    @Override
    public void showProgress() {
        if (getCurrentActivity() != null) {
            getCurrentActivity().showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (getCurrentActivity() != null) {
            getCurrentActivity().hideProgress();
        }
    }

    @Override
    public void showProgress(int resStringId, boolean canCancel, boolean debug) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().showProgress(resStringId, canCancel, debug);
        }
    }

    /** The host hands this page the results of the screens it opens (called when attached to one). */
    public void onRegisterActivityResult(SimpleCoreActivity activity) {
    }
}
