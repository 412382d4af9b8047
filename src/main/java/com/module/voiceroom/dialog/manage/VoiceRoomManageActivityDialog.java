package com.module.voiceroom.dialog.manage;

import com.app.activity.BaseActivity;

/** A screen the router opens (AppRouter). */
public class VoiceRoomManageActivityDialog extends BaseActivity {
}
