/*
 * Binds the live list's rows from the presenter's room list. A room row shows an avatar, nickname
 * and viewer count, while a title row shows only the group title. Subclasses override getRoom and
 * getItemCount to bind another of the presenter's lists with the same layout. A tap on any row
 * goes to the presenter's openRoom.
 */
package livelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.model.protocol.bean.Room;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.common.image.ImageLoader;
import k.i.w.i.m.live.R;
import listener.OnNormalClickListener;

/** The live rooms of the list (title rows name a group); a tap enters the room. */
public class LiveListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    protected final FragmentActivity activity;
    protected final LiveListPresenter presenter;
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_home_default);

    public LiveListAdapter(FragmentActivity activity, LiveListPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    protected Room getRoom(int position) {
        return presenter.getLiveRoom(position);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the presenter's list, so the presenter's changes show
        // after a notify.
        return presenter.getRooms().size();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_live_room_kiwi;
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        final Room room = getRoom(position);
        // getRoom gives null for a position outside the list, and such a row keeps whatever it was
        // last bound to.
        if (room == null) return;
        ImageView avatar = holder.getView(R.id.iv_avatar);
        avatar.setVisibility(room.isTitle() ? View.GONE : View.VISIBLE);
        imageLoader.loadAvatar(room.getAvatar_url(), avatar, R.mipmap.icon_home_default);
        ((TextView) holder.getView(R.id.tv_nickname)).setText(room.isTitle() ? room.getTitle() : room.getNickname());
        ((TextView) holder.getView(R.id.tv_live_look_num)).setText(room.isTitle() ? "" : String.valueOf(room.getUser_num()));
        // Title rows get the listener too; openRoom itself ignores them.
        holder.itemView.setOnClickListener(new OnNormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                presenter.openRoom(room);
            }
        });
    }
}
