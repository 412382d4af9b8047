/*
 * Shows the presenter's topics as quick-text rows. The presenter owns the list, so the count and
 * each row's text are read from it at bind time.
 */
package chattopic;

import android.view.View;

import com.chat.topicgroup.R;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

/** The topics of the selected category; a tap picks one. */
public class TopicAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    private final TopicPresenter presenter;

    public TopicAdapter(TopicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_quick_text;
    }

    @Override
    public void onViewHolderCreated(final BaseViewHolder holder) {
        // The position is read at tap time, not fixed when the row is created, so a reused row
        // reports where it is now. During a list change it can be RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener((View v) -> presenter.onTopicClick(holder.getAdapterPosition()));
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        holder.setText(R.id.tv_content, presenter.getTopic(position).getContent());
    }

    @Override
    public int getItemCount() {
        return presenter.getTopicCount();
    }
}
