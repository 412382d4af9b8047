package com.module.voiceroom.dialog.rank;

import com.app.activity.BaseActivity;

/** A screen the router opens (AppRouter). */
public class VoiceRoomRankActivityDialog extends BaseActivity {
}
