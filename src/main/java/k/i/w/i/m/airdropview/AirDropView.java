/*
 * A text bubble for a room's air drops. addAirDrop appends to a list and shows the count,
 * setActivities keeps the current activity, and both make the bubble visible. showMyAirDrops opens
 * an AirDropDialog for that activity with the chat type and family id set earlier, and routes its
 * gift button to the callback. release drops the callback and closes the dialog if it is showing.
 */
package k.i.w.i.m.airdropview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;

import java.util.ArrayList;
import java.util.List;

import module.airdrop.AirDropDialog;

/** The room's air-drop bubble: the air drops received and the current air-drop activity (its dialog). */
public class AirDropView extends TextView {
    public interface AirDropCallback {
        void onSendAirDrop(String id, String sceneType, String sceneId);

        void onActivityClick(AirDropActivities activities);

        void onRefresh();

        void onShowGiftPanel();
    }

    private AirDropCallback callback;
    private final List<AirDrop> airDrops = new ArrayList<>();
    private AirDropActivities activities;
    private String familyId;
    private String chatType;
    private AirDropDialog dialog;

    public AirDropView(Context context) {
        super(context);
    }

    public AirDropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(AirDropCallback callback) {
        this.callback = callback;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void addAirDrop(AirDrop airDrop) {
        airDrops.add(airDrop);
        setText("空投 " + airDrops.size());
        setVisibility(VISIBLE);
    }

    public boolean hasAirDrop() {
        // True when any drop has been received or an activity is set; hide does not clear either
        // of them.
        return !airDrops.isEmpty() || activities != null;
    }

    public void setActivities(AirDropActivities activities) {
        // A null activity still shows the bubble; showActivities skips null instead.
        this.activities = activities;
        setVisibility(VISIBLE);
    }

    /** Shows the activity's bubble; a tap on it opens the dialog (showMyAirDrops). */
    public void showActivities(AirDropActivities activities) {
        if (activities != null) {
            setActivities(activities);
        }
    }

    /** The user's own air drops: the activity's dialog; its send button opens the gift panel. */
    public void showMyAirDrops() {
        // Both setActivities and setFamilyId must have run first, or nothing opens; chatType may
        // still be null.
        if (activities == null || familyId == null) {
            return;
        }
        // Each call builds a new dialog, and getDialog returns the latest one.
        dialog = new AirDropDialog(getContext());
        dialog.setSceneData(chatType, familyId, activities);
        dialog.setGiftListener(() -> {
            // The callback is read at tap time, so after release the gift button does nothing.
            if (callback != null) callback.onShowGiftPanel();
        });
        dialog.show();
    }

    public AirDropDialog getDialog() {
        return dialog;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void release() {
        callback = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
