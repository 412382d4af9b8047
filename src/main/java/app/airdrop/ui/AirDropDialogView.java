package app.airdrop.ui;

import com.app.model.protocol.AirDropListP;

/** The air-drop dialog as its presenter drives it. */
public interface AirDropDialogView {
    void onAirDropLoaded(AirDropListP list);
}
