/*
 * Inflates one post layout per row and fills it from the presenter's data list, sending each tap
 * back to the presenter with the row's position. The presenter owns the list, so both the row
 * count and each bound post come from it. The more button goes to the presenter's page through
 * showActionSheet. Every bind hides the player container. The playing flag is only ever set false
 * here, by stopPlaying and release.
 */
package topicdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.Dynamic;

import holder.BaseViewHolder;
import k.i.w.i.m.dynamiclist.R;

/** A topic's posts: author, text and counts; like, accost, more and open on tap. Video rows show their cover. */
public class TopicSquareDetailAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final TopicSquareDetailsPresenter presenter;
    private boolean playing;

    public TopicSquareDetailAdapter(Context context, TopicSquareDetailsPresenter presenter) {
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
        Dynamic dynamic = presenter.getDynamicItem(position);
        // getView returns a BaseView, so it is cast back to the page type to reach
        // showActionSheet.
        TopicSquareDetailsView view = (TopicSquareDetailsView) presenter.getView();
        holder.setText(R.id.tv_nickname, dynamic.getUser() == null ? "" : dynamic.getUser().getNickname());
        holder.setText(R.id.tv_content, dynamic.getContent());
        holder.setText(R.id.tv_like, dynamic.getLike_num());
        holder.setText(R.id.tv_comment, dynamic.getComment_num());
        holder.getView(R.id.iv_like).setSelected(dynamic.isIs_like());
        holder.setVisibility(R.id.iv_video, dynamic.isVideo() ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.player_container, View.GONE);
        // Each listener reads getBindingAdapterPosition at tap time rather than the position given
        // to this bind, so a tap follows a row that has moved since it was bound.
        holder.itemView.setOnClickListener(v -> presenter.openDetail(holder.getBindingAdapterPosition()));
        holder.getView(R.id.iv_like).setOnClickListener(v -> presenter.like(holder.getBindingAdapterPosition()));
        holder.getView(R.id.iv_svga_container).setOnClickListener(v -> presenter.accost(holder.getBindingAdapterPosition()));
        // The post is looked up again at tap time, so the sheet gets whatever post is at that
        // position now.
        holder.getView(R.id.iv_more).setOnClickListener(v -> view.showActionSheet(presenter.getDynamicItem(holder.getBindingAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return presenter.getDataList().size();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlaying() {
        playing = false;
    }

    public void release() {
        playing = false;
    }
}
