package k.i.w.i.m.assemble.activity;

import com.chat.topicgroup.ChatTopicGroupActivityDialog;

/** The chat's quick-reply menu the router opens (AppRouter.openChatMenu): the topic, voice and common-words dialog. */
public class KiwiChatMenuActivity extends ChatTopicGroupActivityDialog {
}
