/*
 * A list adapter for the common words that reads every row and the row count straight from
 * CommonWordsPresenter's shared list, so it shows whatever the presenter last loaded. A tap on a
 * row goes back to the presenter as a position.
 */
package fastword;

import android.view.View;

import com.chat.topicgroup.R;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

/** The common words; a tap picks one. */
public class CommonWordsAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    private final CommonWordsPresenter presenter;

    public CommonWordsAdapter(CommonWordsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_quick_text;
    }

    @Override
    public void onViewHolderCreated(final BaseViewHolder holder) {
        // The position is read when the tap happens, not when the row is bound. A stale or
        // negative position is dropped by the bounds check in selectWord.
        holder.itemView.setOnClickListener((View v) -> presenter.selectWord(holder.getAdapterPosition()));
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        // Indexes the presenter's live list without copying it, so the count and the rows always
        // come from one source.
        holder.setText(R.id.tv_content, presenter.getWords().get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return presenter.getWords().size();
    }
}
