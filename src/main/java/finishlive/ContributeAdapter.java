/*
 * A list adapter for the users who contributed to an ended live room. It reads their avatars and
 * nicknames from FinishLivePresenter's shared list and sends each tap back to the screen through
 * the presenter's view.
 */
package finishlive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.protocol.bean.User;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.common.image.ImageLoader;
import k.i.w.i.m.live.R;
import listener.OnNormalClickListener;

/** The room's contributors (avatar and name); a tap goes to the screen's onItemClick. */
public class ContributeAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    private final FinishLivePresenter presenter;
    /**
     * The image is used both as the loader's default and as the placeholder for each avatar.
     */
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_home_default);

    public ContributeAdapter(FinishLivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // The count comes from the presenter's list, which loadData replaces whenever contributors
        // arrive.
        return presenter.getUsers().size();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_finish_live_contribute_kiwi;
    }

    @Override
    public void onBindItem(final BaseViewHolder holder, int position) {
        User user = presenter.getUsers().get(position);
        imageLoader.loadAvatar(user.getAvatar_url(), (ImageView) holder.getView(R.id.iv_avatar), R.mipmap.icon_home_default);
        ((TextView) holder.getView(R.id.tv_nickname)).setText(user.getNickname());
        // A new listener is set at every bind, and the position is read at click time, so rows
        // that were recycled or shifted still report their current index.
        holder.itemView.setOnClickListener(new OnNormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                ((FinishLiveView) presenter.getView()).onItemClick(holder.getAdapterPosition());
            }
        });
    }
}
