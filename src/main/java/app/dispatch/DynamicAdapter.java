/*
 * Binds each post the presenter holds to a feed row and sends the row's actions (open, like,
 * accost, more menu) back to the presenter by post index. The presenter owns the list and the
 * view. The adapter casts that view to DynamicCallback for the more menu and to
 * RecyclerViewVideoFragment for the video player, so the view must be both. isPlaying, pause and
 * release act on that one shared player, not on a row.
 */
package app.dispatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.Dynamic;
import com.app.player.ikj.IjkVideoView;
import com.bravatro.kiwi.view.RecyclerViewVideoFragment;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import holder.BaseViewHolder;
import listener.DynamicCallback;
import k.i.w.i.m.dynamiclist.R;

/** The feed's rows: author, text, like and comment counts; like, accost, more and open on tap. */
public class DynamicAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final DynamicPresenter presenter;

    public DynamicAdapter(Context context, DynamicPresenter presenter) {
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
        Dynamic dynamic = presenter.getDynamic(position);
        holder.setText(R.id.tv_nickname, dynamic.getUser() == null ? "" : dynamic.getUser().getNickname());
        holder.setText(R.id.tv_content, dynamic.getContent());
        holder.setText(R.id.tv_like, dynamic.getLike_num());
        holder.setText(R.id.tv_comment, dynamic.getComment_num());
        holder.getView(R.id.iv_like).setSelected(dynamic.isIs_like());
        // Video posts show both the video badge and the player container; other posts hide both.
        holder.setVisibility(R.id.iv_video, dynamic.isVideo() ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.player_container, dynamic.isVideo() ? View.VISIBLE : View.GONE);
        // Each listener works out the post index when tapped instead of capturing position, so
        // rows that moved since binding still act on the right post.
        holder.itemView.setOnClickListener(v -> presenter.openDetail(position(holder)));
        holder.getView(R.id.iv_like).setOnClickListener(v -> presenter.like(position(holder)));
        holder.getView(R.id.iv_svga_container).setOnClickListener(v -> presenter.accost(position(holder)));
        holder.getView(R.id.iv_more).setOnClickListener(v -> {
            Dynamic d = presenter.getDynamic(position(holder));
            if (d != null) ((DynamicCallback) presenter.getView()).showMoreMenu(d);
        });
    }

    /** The row's post: a SwipeRecyclerView counts its header rows before the posts. */
    private int position(BaseViewHolder holder) {
        Object list = holder.itemView.getParent();
        // For example, binding position 5 under 2 header rows gives post 3; outside a
        // SwipeRecyclerView nothing is subtracted. The result is negative while the row is being
        // removed.
        return holder.getBindingAdapterPosition() - (list instanceof SwipeRecyclerView ? ((SwipeRecyclerView) list).getHeaderCount() : 0);
    }

    @Override
    public int getItemCount() {
        return presenter.getDynamics().size();
    }

    private IjkVideoView player() {
        // The player is looked up on each call, so the methods below use whatever player the
        // fragment holds at that moment; the cast throws ClassCastException if the presenter's
        // view is of another type.
        return ((RecyclerViewVideoFragment) presenter.getView()).videoView;
    }

    public boolean isPlaying() {
        return player() != null && player().isPlaying();
    }

    public void pause() {
        if (player() != null) player().pause();
    }

    public void release() {
        if (player() != null) player().release();
    }
}
