package com.module.voiceroom.dialog.setting.setbackground;

import com.app.activity.BaseActivity;

/** A screen the router opens (AppRouter). */
public class VoiceRoomSetBackGroundActivityDialog extends BaseActivity {
}
