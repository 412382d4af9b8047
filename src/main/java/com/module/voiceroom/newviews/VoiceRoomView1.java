/*
 * Keeps the room's seats in a map keyed by seat number and draws one row per seat, with a seat
 * label and a gift button. bindRoom fills the map from the room and rebuilds all rows, and
 * refreshSeats also rebuilds everything. updateSeat, resetSeat and showSeatEmoticon change one
 * seat and redraw only its label. Taps read the seat's current entry and go to the presenter for
 * an empty seat, or to the RoomCallBack otherwise.
 */
package com.module.voiceroom.newviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.SeatUserStatus;
import com.app.model.protocol.bean.VoiceRoom;

import java.util.LinkedHashMap;
import java.util.Map;

import familyroom.FamilyRoomPresenter;
import voiceview.RoomView;

/** The seats of the voice room: one row per seat with its user, mic state and a gift button. */
public class VoiceRoomView1 extends LinearLayout implements RoomView {
    public interface RoomCallBack {
        void onSeatsRefresh();

        void onRoomInvite(VoiceRoom invite);

        void onSeatClick(int position, SeatUser seatUser);

        void onSeatGiftClick(int action, SeatUser seatUser);

        void onSeatAvatarClick(int action, SeatUser seatUser);
    }

    private RoomCallBack callBack;
    private FamilyRoomPresenter presenter;
    /**
     * Insertion order is row order: a seat number keeps the position it first got, even when its
     * entry is replaced.
     */
    private final Map<Integer, SeatUser> seats = new LinkedHashMap<>();
    private final Map<Integer, TextView> seatViews = new LinkedHashMap<>();
    private String mode;

    public VoiceRoomView1(Context context) {
        this(context, null);
    }

    public VoiceRoomView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCallBack(RoomCallBack callBack) {
        this.callBack = callBack;
    }

    /** Shows the room's seats; taps go to the callback (an empty seat is taken). */
    public void bindRoom(FamilyRoomPresenter presenter, FamilyVoiceRoomP room) {
        this.presenter = presenter;
        // A room listing the same number twice keeps the later entry at the earlier position.
        seats.clear();
        if (room.getMics() != null) {
            for (SeatUser seat : room.getMics()) {
                seats.put(seat.getNumber(), seat);
            }
        }
        refreshSeats();
    }

    public void refreshSeats() {
        removeAllViews();
        seatViews.clear();
        for (final SeatUser seat : seats.values()) {
            LinearLayout row = new LinearLayout(getContext());
            TextView seatView = new TextView(getContext());
            seatView.setOnClickListener(v -> {
                // Looks the seat up again at tap time, because updateSeat may have replaced the
                // entry this row was built from.
                SeatUser current = seats.get(seat.getNumber());
                // A user_id of 0 marks an empty seat, so a tap there asks the presenter to take
                // that seat by number.
                if (current == null || current.getUser_id() == 0) {
                    if (presenter != null) {
                        presenter.upMic(seat.getNumber());
                    }
                } else if (callBack != null) {
                    callBack.onSeatClick(current.getNumber(), current);
                }
            });
            TextView giftView = new TextView(getContext());
            giftView.setText("送礼");
            giftView.setOnClickListener(v -> {
                SeatUser current = seats.get(seat.getNumber());
                if (callBack != null && current != null && current.getUser_id() != 0) {
                    callBack.onSeatGiftClick(current.getNumber(), current);
                }
            });
            row.addView(seatView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            row.addView(giftView);
            addView(row);
            // The label is registered before bindSeat, which finds it through seatViews.
            seatViews.put(seat.getNumber(), seatView);
            bindSeat(seat);
        }
    }

    private void bindSeat(SeatUser seat) {
        TextView view = seatViews.get(seat.getNumber());
        if (view == null) {
            return;
        }
        if (seat.getUser_id() == 0) {
            view.setText(seat.getNumber() + "号麦 空");
        } else {
            // Mic status 1 is shown as 开麦 and any other value as 闭麦; for example, seat 3 with user
            // A and status 0 reads "3号麦 A 闭麦".
            view.setText(seat.getNumber() + "号麦 " + seat.getNickname() + (seat.getMic_status() == 1 ? " 开麦" : " 闭麦"));
        }
    }

    /** Seats by number. */
    public Map<Integer, SeatUser> getSeatUsers() {
        // Returns the live map, so a caller's changes alter what the view draws at the next
        // refresh.
        return seats;
    }

    /** The occupied seats by number: the receivers a gift to the seats can go to. */
    public Map<Integer, SeatUser> getOccupiedSeats() {
        // Builds a new map on each call, in seat order, holding only seats whose user_id is not 0.
        Map<Integer, SeatUser> occupied = new LinkedHashMap<>();
        for (SeatUser seat : seats.values()) {
            if (seat.getUser_id() != 0) {
                occupied.put(seat.getNumber(), seat);
            }
        }
        return occupied;
    }

    /** The user's own seat state (from the presenter). */
    public SeatUserStatus getSeatState() {
        return presenter == null ? null : presenter.getSeatUserStatus();
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void release() {
        callBack = null;
    }

    public String getText(int number) {
        TextView view = seatViews.get(number);
        return view == null ? null : view.getText().toString();
    }

    @Override
    public int getSeatNumber(int userId) {
        for (SeatUser seat : seats.values()) {
            // A user id of 0 never matches, so empty seats are not found; 0 is also the not-found
            // result, which GiftHitHeadView skips.
            if (seat.getUser_id() == userId && userId != 0) {
                return seat.getNumber();
            }
        }
        return 0;
    }

    @Override
    public void resetSeat(SeatUser seatUser) {
        SeatUser seat = seats.get(seatUser.getNumber());
        if (seat != null) {
            // Empties the stored seat object in place rather than replacing it.
            seat.setUser_id(0);
            seat.setNickname("");
            seat.setMic_status(0);
            bindSeat(seat);
        }
    }

    @Override
    public void updateSeat(SeatUser seatUser) {
        // Updates for seat number 0 are dropped; any other number replaces or adds the map entry,
        // but a number with no row is drawn only at the next refreshSeats.
        if (seatUser.getNumber() == 0) {
            return;
        }
        seats.put(seatUser.getNumber(), seatUser);
        bindSeat(seatUser);
    }

    @Override
    public void showInvite(VoiceRoom invite) {
        if (callBack != null) {
            callBack.onRoomInvite(invite);
        }
    }

    @Override
    public void onSeatActionSuccess() {
        if (callBack != null) {
            callBack.onSeatsRefresh();
        }
    }

    @Override
    public void showSeatEmoticon(SeatUser seatUser) {
        updateSeat(seatUser);
    }

    @Override
    public void refreshRoom() {
        refreshSeats();
    }

    public boolean hasSeat(int number) {
        // bindSeat always writes non-empty text, so this is true exactly when a row exists for the
        // number.
        return !TextUtils.isEmpty(getText(number));
    }
}
