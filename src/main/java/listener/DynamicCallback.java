package listener;

import com.app.model.protocol.bean.Dynamic;

/** The feed's header (love stories, topics) and a row's menu, as the feed presenter sees them. */
public interface DynamicCallback {

    /** The header's love stories; a feed without the header (the auth one) has none to show. */
    default void showLoveStories() {
    }

    default void onTopicsLoaded(boolean isEmpty) {
    }

    void showMoreMenu(Dynamic dynamic);
}
