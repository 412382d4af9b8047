package app.airdrop.ui;

import com.app.model.protocol.AirDropListP;

/** The air-drop dialog as its presenter drives it. */
public interface AirDropView2 {
    void onAirDropLoaded(AirDropListP list);
}
