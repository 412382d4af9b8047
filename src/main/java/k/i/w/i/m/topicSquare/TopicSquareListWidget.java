/*
 * Lists topic squares in a pull-to-refresh RecyclerView under a title bar with a back button.
 * onCreateContent inflates the layout and sets up the list. onAfterCreate attaches an adapter
 * backed by the presenter and asks for the first load, and each pull-to-refresh asks for another.
 * Results come back through onDataLoaded, which ends the refresh state, toggles the empty hint and
 * rebinds every row.
 */
package k.i.w.i.m.topicSquare;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import topiclist.TopicSquareListAdapter;
import topiclist.TopicSquareListPresenter;
import topiclist.TopicSquareListView;

import k.i.w.i.m.dynamiclist.R;

import app.common.image.BasePresenter;

import listener.OnNormalClickListener;

public class TopicSquareListWidget extends BaseWidget implements TopicSquareListView {
    public RecyclerView recyclerView;
    public TopicSquareListPresenter presenter;
    public TopicSquareListAdapter adapter;

    public TopicSquareListWidget(Context context) {
        super(context);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new TopicSquareListPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The adapter takes the presenter at construction, so getPresenter must already have
        // created it by this point.
        adapter = new TopicSquareListAdapter(presenter);
        recyclerView.setAdapter(adapter);
        presenter.loadTopicSquares();
        // The back control in the title bar simply closes the page.
        setText(R.id.txt_top_center, "话题广场");
        setImageResource(R.id.iv_top_left, R.mipmap.icon_back_black);
        setViewOnClick(R.id.view_top_left, new OnNormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_topic_square_list);
        // Fills the smartRefreshLayout field inherited from BaseWidget rather than a local
        // variable.
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        smartRefreshLayout.setPrimaryColors(Color.parseColor("#F7F7F7"));
        // With no item animator, notifyDataSetChanged rebinds rows without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onRefresh(RefreshLayout event) {
        presenter.loadTopicSquares();
    }

    @Override
    public void onDataLoaded(boolean isEmpty) {
        // The presenter's page state supplies the last-page flag that decides how the refresh
        // layout finishes loading.
        requestDataFinish(presenter.getPageState().isLastPaged());
        // The empty hint is shown exactly when isEmpty is true.
        setVisibility(R.id.tv_empty, isEmpty);
        adapter.notifyDataSetChanged();
    }

    public TopicSquareListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicSquareListWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
