/*
 * Shows one paginated list for a dynamic, backed by a lazily created DynamicCommentPresenter
 * holding the comment and like lists and their pages. Loading begins in refresh or loadMore.
 * Results are applied through the DynamicCommentView callbacks, mainly updateList, addComment and
 * removeComment, which update the empty view, close the pending load, create the adapter once and
 * report counts to the CommentListener. Taps and long presses go to the listener with the item at
 * that position, and the remaining callbacks defer to DynamicCommentViewDefaults.
 */
package k.i.w.i.m.dynamicdetailauth;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import dynamiccomment.DynamicCommentPresenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.common.image.BasePresenter;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.views.CustomGridLayoutManager;

import dynamiccomment.DynamicCommentAdapter;
import dynamiccomment.DynamicCommentView;
import dynamiccomment.DynamicCommentViewDefaults;

import k.i.w.i.m.dynamiclist_auth.R;

/**
 * Fragment listing either the comments or the likes of one dynamic, chosen by type. setup may come
 * before onCreateContent: the list then loads once its views exist.
 */
public class DynamicDetailListRabbitAuth extends BaseFragment implements DynamicCommentView {
    /**
     * Gets taps, long presses and count changes; each use checks for null, and onCreateContent
     * holds back the first load while it is null.
     */
    public CommentListener listener;
    // the list shows comments when type equals typeDynamic, likes otherwise
    public int type = 1;
    /**
     * Matched against type to choose comments or likes; onItemClick and onItemLongClick compare
     * type with the literal 1 instead.
     */
    public int typeDynamic = 1;
    /**
     * Set lazily through getPresenter; entry points that may precede onCreateContent call
     * getPresenter before touching it.
     */
    public DynamicCommentPresenter presenter;
    public DynamicCommentAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Calls getPresenter first so the id and type can be stored while the fragment has no views.
     * The refresh runs here only if initRecyclerView has already run; otherwise onCreateContent
     * runs it, because the listener is set by then.
     */
    public void setup(int type, String id, CommentListener listener) {
        getPresenter();
        this.type = type;
        this.listener = listener;
        presenter.setDynamicId(id);
        presenter.setType(type);
        if (recyclerView != null) {
            refresh();
        }
    }

    /**
     * Called from onLoadMore when the refresh layout asks for more, and fetches the next page of
     * the list being shown.
     */
    public void loadMore() {
        if (type == typeDynamic) {
            presenter.loadMoreComments();
        } else
            presenter.loadMoreLikes();
    }

    /**
     * Positions outside the list, such as -1, are dropped so a stale row cannot throw; a type
     * other than 1 reads the likes list.
     */
    @Override
    public void onItemClick(int position) {
        if (listener != null) {
            if (type == 1) {
                if (position >= 0 && position < presenter.getCommentList().size())
                    listener.onCommentSelect(presenter.getCommentList().get(position), position);
            } else {
                if (position >= 0 && position < presenter.getLikeList().size())
                    listener.onCommentSelect(presenter.getLikeList().get(position), position);
            }
        }
    }

    /**
     * Uses a one-column grid and needs setContentView to have run, because findViewById searches
     * the inflated layout.
     */
    public void initRecyclerView() {
        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(animator);
        recyclerView.setLayoutManager(new CustomGridLayoutManager(getContext(), 1));
    }


    @Override
    public void updateList(boolean isEmpty, int position) {

        setVisibility(R.id.rl_empty, isEmpty);
        // Closes the pending load with the last-page flag of the list being shown.
        if (type == typeDynamic)
            requestDataFinish(presenter.getCommentPage().isLastPaged());
        else
            requestDataFinish(presenter.getLikePage().isLastPaged());
        // The adapter is created on the first update that has a context and keeps the type given
        // at creation; until then only the count is sent.
        if (adapter == null && getContext() != null) {
            adapter = new DynamicCommentAdapter(getContext(), presenter, this.type);
            recyclerView.setAdapter(adapter);
        }
        updateCommentCount();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void updateCommentCount() {

        if (listener != null) {
            int count;
            if (type == typeDynamic) {
                // The dynamic's own number wins; a null dynamic or empty string falls back to the
                // page's num. So like_num "5" reports 5 however many likes are loaded. A
                // non-numeric string makes parseInt throw NumberFormatException.
                if ((presenter.getDynamic() == null || TextUtils.isEmpty(presenter.getDynamic().getComment_num())))
                    count = presenter.getCommentPage().getNum();
                else count = Integer.parseInt(presenter.getDynamic().getComment_num());
            } else {
                if ((presenter.getDynamic() == null || TextUtils.isEmpty(presenter.getDynamic().getLike_num())))
                    count = presenter.getLikePage().getNum();
                else count = Integer.parseInt(presenter.getDynamic().getLike_num());
            }
            listener.onCountChanged(count, type);
        }
    }

    @Override
    public void setDynamic(Dynamic dynamic) {
        getPresenter();
        presenter.updateDynamic(dynamic);
    }

    @Override
    public void removeComment(int index) {
        if (index < presenter.getCommentList().size() && index >= 0) {
            presenter.getCommentList().remove(index);
            // Stores num minus one as the total, e.g. 3 becomes 2, then the listener is sent num
            // read again after that change.
            presenter.getCommentPage().setTotal_entries(presenter.getCommentPage().getNum() - 1);
            // Animates only the removed row rather than rebinding the list.
            adapter.notifyItemRemoved(index);
            if (listener != null)
                listener.onCountChanged(presenter.getCommentPage().getNum(), type);
        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public void addComment(DynamicComment comment) {
        // A newly added comment first closes any pending load using the current last-page flag.
        if (type == typeDynamic)
            requestDataFinish(presenter.getCommentPage().isLastPaged());
        else
            requestDataFinish(presenter.getLikePage().isLastPaged());
        setVisibility(R.id.rl_empty, false);
        getPresenter();
        presenter.addComment(comment);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // Jumps to the last comment, e.g. position 4 of 5; the size check prevents scrolling to -1
        // on an empty list.
        if (presenter.getCommentList().size() > 0 && null != recyclerView) {
            recyclerView.scrollToPosition(presenter.getCommentList().size() - 1);
        }
        updateCommentCount();
    }

    /**
     * Builds the presenter on first call, bound to this view, and returns the same instance
     * afterwards.
     */
    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new DynamicCommentPresenter(this);
        }
        return presenter;
    }

    public void refresh() {
        if (presenter == null)
            getPresenter();
        if (type == typeDynamic)
            presenter.loadComments();
        else
            presenter.loadLikes();
    }

    /**
     * Host callbacks: onCommentClick for long presses, onCommentSelect for taps, and
     * onCountChanged with the count and type.
     */
    public interface CommentListener {
        void onCommentClick(DynamicComment dynamicComment, int position);

        void onCountChanged(int count, int type);

        void onCommentSelect(DynamicComment dynamicComment, int position);
    }

    @Override
    public void onItemLongClick(int position) {

        // Every exception, such as a position past the list, is caught and ignored, so a stale
        // long press has no effect.
        try {
            if (listener != null) {
                if (type == 1)
                    listener.onCommentClick(presenter.getCommentList().get(position), position);
                else listener.onCommentClick(presenter.getLikeList().get(position), position);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout must be set before the base setup and the lookups below, which search it.
        this.setContentView(R.layout.fragment_dynamic_comment_auth);
        super.onCreateContent(savedInstanceState);
        this.setShowAd(false);
        // smartRefreshLayout comes from the base class; pull-down refresh is disabled and
        // load-more, handled by onLoadMore, is enabled.
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        initRecyclerView();
        // With no listener yet, the first load is left to setup, which then refreshes because the
        // RecyclerView exists.
        if (listener != null) {
            refresh();
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // The likes list reloads every time the fragment becomes visible, while the comments list
        // keeps its loaded pages.
        if(isVisible) {
            if (this.type != this.typeDynamic) {
                this.refresh();
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    /**
     * Starts a reload and then reports the count from the data currently held.
     */
    @Override
    public void refreshAll() {
        refresh();
        updateCommentCount();
    }

    /**
     * These callbacks add nothing here and use the shared default handling.
     */
    @Override
    public void setLoadingVisibility(boolean visible, int position) {
        DynamicCommentViewDefaults.setLoadingVisibility(this, visible, position);
    }

    @Override
    public void onDynamicDeleted() {
        DynamicCommentViewDefaults.onDynamicDeleted(this);
    }

    @Override
    public void showMessage(String message) {
        DynamicCommentViewDefaults.showMessage(this, message);
    }

    @Override
    public void onCommentLikeChanged(boolean liked, int position) {
        DynamicCommentViewDefaults.onCommentLikeChanged(this, liked, position);
    }
}
