/*
 * A dialog whose only content is one checkbox bound to the saved voice_room_effects setting, which
 * is on by default. Each toggle writes the new value at once, so closing the dialog needs no save
 * step.
 */
package com.bravatro.kiwi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;

import com.app.util.SPManager;

/** Turns the room's gift and entry effects on or off. */
public class SpecialEffectsManagementDialog extends Dialog {
    public SpecialEffectsManagementDialog(Activity activity) {
        super(activity);
        CheckBox effects = new CheckBox(activity);
        effects.setText("礼物特效");
        effects.setChecked(SPManager.getInstance().getBoolean("voice_room_effects", true));
        effects.setOnCheckedChangeListener((b, checked) -> SPManager.getInstance().putBoolean("voice_room_effects", checked));
        setContentView(effects);
    }
}
