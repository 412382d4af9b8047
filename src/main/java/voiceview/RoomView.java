package voiceview;

import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.VoiceRoom;

/** The seats of a voice room as LantaRenPresenter updates them. */
public interface RoomView {
    int getSeatNumber(int userId);

    void resetSeat(SeatUser seatUser);

    void updateSeat(SeatUser seatUser);

    void showInvite(VoiceRoom invite);

    void onSeatActionSuccess();

    void showSeatEmoticon(SeatUser seatUser);

    void refreshRoom();
}
