/*
 * Shows one voice-room seat in the gift panel: setSeat gives its number and label, and setSeatUser
 * binds the user's avatar and selected flag. A tap toggles both the flag kept on the SeatUser
 * object itself and the view's selected state, then passes that SeatUser to the callback; an empty
 * seat ignores taps.
 */
package k.i.w.i.lantaren.giftview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.SeatUser;

import app.common.image.ImageLoader;

/** One seat of the voice room in the gift panel: its label and user; a tap picks or unpicks it. */
public class LantarenGiftUserView extends LinearLayout {

    public interface SeatCallback {
        void onSeatClick(SeatUser seatUser);
    }

    public int seatNumber;
    private SeatUser seatUser;
    private SeatCallback callBack;
    private final ImageView avatar;
    private final TextView seatName;

    public LantarenGiftUserView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_lantaren_gift_seat, this, true);
        avatar = findViewById(R.id.iv_seat_avatar);
        seatName = findViewById(R.id.tv_seat_name);
        setOnClickListener(v -> {
            if (seatUser == null) {
                return;
            }
            // The flag is written before the callback runs, so the callback already sees the new
            // choice.
            setSelectState(!seatUser.isSelect());
            if (callBack != null) {
                callBack.onSeatClick(seatUser);
            }
        });
    }

    public void setSeat(int position, String name) {
        seatNumber = position;
        seatName.setText(name);
    }

    public void setCallBack(SeatCallback callBack) {
        this.callBack = callBack;
    }

    public void setSeatUser(SeatUser seatUser) {
        this.seatUser = seatUser;
        // seatUser must not be null here; the default avatar resource is given to the image
        // loader.
        new ImageLoader(R.mipmap.icon_default_avatar).load(seatUser.getAvatar_url(), avatar);
        setSelected(seatUser.isSelect());
    }

    public void clearSeatUser() {
        seatUser = null;
        // Only the view is unselected; the former SeatUser's flag is left as it was.
        setSelected(false);
    }

    public void setSelectState(boolean select) {
        if (seatUser != null) {
            seatUser.setSelect(select);
        }
        setSelected(select);
    }
}
