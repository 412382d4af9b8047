/*
 * Static helpers that take a ChatView; both bodies are empty, so calls change nothing.
 */
package app.base.mvp;

import com.app.model.protocol.bean.InterAction;

public final class InteractionHelper {

    public static void showInteraction(ChatView view, InterAction interAction) {
    }

    public static void hideInteraction(ChatView view) {
    }
}
