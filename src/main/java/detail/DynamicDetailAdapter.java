/*
 * Binds the single post held by the presenter into one header row: nickname, text, like and
 * comment counts, and the like icon's selected state, with the more, video and player parts
 * hidden. Taps go back to their handlers: like and accost to the presenter, the comment count to
 * the view to open input at position 0, and a long press on the text to the view's menu. The row
 * count is 1 only after the presenter holds a post, so a bind never sees a null post.
 */
package detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.Dynamic;

import holder.BaseViewHolder;
import k.i.w.i.m.dynamiclist.R;

/** The detail screen's header: the post, with like, accost and comment; a long press on the text opens its menu. */
public class DynamicDetailAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final DynamicDetailPresenter presenter;

    public DynamicDetailAdapter(Context context, DynamicDetailPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dynamic_kiwi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        Dynamic dynamic = presenter.getDynamic();
        // The cast works because DynamicDetailPresenter's constructor only accepts a
        // DynamicDetailView, and getView returns that view.
        DynamicDetailView view = (DynamicDetailView) presenter.getView();
        // A post without a user shows an empty name instead of throwing.
        holder.setText(R.id.tv_nickname, dynamic.getUser() == null ? "" : dynamic.getUser().getNickname());
        holder.setText(R.id.tv_content, dynamic.getContent());
        holder.setText(R.id.tv_like, dynamic.getLike_num());
        holder.setText(R.id.tv_comment, dynamic.getComment_num());
        holder.getView(R.id.iv_like).setSelected(dynamic.isIs_like());
        holder.setVisibility(R.id.iv_more, View.GONE);
        holder.setVisibility(R.id.iv_video, View.GONE);
        holder.setVisibility(R.id.player_container, View.GONE);
        holder.getView(R.id.iv_like).setOnClickListener(v -> presenter.like());
        holder.getView(R.id.iv_svga_container).setOnClickListener(v -> presenter.accost());
        holder.getView(R.id.tv_comment).setOnClickListener(v -> view.onCommentInputOpen(0));
        holder.getView(R.id.tv_content).setOnLongClickListener(v -> {
            view.showDynamicMenu(dynamic.getContent());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getDynamic() == null ? 0 : 1;
    }
}
