/*
 * Binds each row from the presenter's televisions list. It sets the title, shows the lock view,
 * and makes the go-to-TV button invisible while still giving it a click handler that opens the TV
 * wall through the presenter's router. The row count is the size of that same list.
 */
package television;

import android.view.View;
import android.widget.TextView;

import com.app.model.protocol.bean.Televisions;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import k.i.w.i.m.yuanfen.R;
import listener.OnNormalClickListener;
import mvp.YuanFenPresenter;

/** The home tab's TV-news rows; "上电视" opens the TV wall. */
public class TvNewsAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    private final YuanFenPresenter presenter;

    public TvNewsAdapter(YuanFenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_yuanfen_tv_news;
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        Televisions item = presenter.getTelevision(position);
        // A null item returns before any view is set, so the recycled row keeps whatever it showed
        // when it was last bound.
        if (item == null) return;
        ((TextView) holder.getView(R.id.tv_title)).setText(item.getTitle());
        holder.getView(R.id.ll_lock).setVisibility(View.VISIBLE);
        holder.getView(R.id.tv_go_tv).setVisibility(View.INVISIBLE);
        holder.getView(R.id.tv_go_tv).setOnClickListener(new OnNormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                presenter.getRouter().openTelevisions();
            }
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getTelevisions().size();
    }
}
