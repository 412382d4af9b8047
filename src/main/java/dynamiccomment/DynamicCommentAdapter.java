/*
 * Shows one of the presenter's two lists as rows: type 1 binds the comment list and any other type
 * the like list. The list is fetched again on every count and bind, so it follows the presenter's
 * changes once the adapter is notified. Each row shows a nickname and content, and taps and long
 * presses go to the presenter's view with the row's position.
 */
package dynamiccomment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.DynamicComment;

import java.util.List;

import holder.BaseViewHolder;
import k.i.w.i.m.dynamiclist.R;

/** The rows of a comment list (name and text) or like list (name); tap and long press go to the view. */
public class DynamicCommentAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final DynamicCommentPresenter presenter;
    private final int type;

    public DynamicCommentAdapter(Context context, DynamicCommentPresenter presenter, int type) {
        this.context = context;
        this.presenter = presenter;
        this.type = type;
    }

    private List<DynamicComment> list() {
        return type == 1 ? presenter.getCommentList() : presenter.getLikeList();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dynamic_comment_kiwi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        DynamicComment comment = list().get(position);
        // The cast works because the presenter's constructor only accepts a DynamicCommentView.
        DynamicCommentView view = (DynamicCommentView) presenter.getView();
        holder.setText(R.id.tv_nickname, comment.getNickname());
        holder.setText(R.id.tv_content, comment.getContent());
        // The position is read at tap time, so it stays correct after rows move; it is NO_POSITION
        // (-1) if the row has been removed.
        holder.itemView.setOnClickListener(v -> view.onItemClick(holder.getBindingAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            view.onItemLongClick(holder.getBindingAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return list().size();
    }
}
