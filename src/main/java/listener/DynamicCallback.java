package listener;

import com.app.model.protocol.bean.Dynamic;

/** The feed's header (love stories, topics) and a row's menu, as the feed presenter sees them. */
public interface DynamicCallback {

    void showLoveStories();

    void onTopicsLoaded(boolean isEmpty);

    void showMoreMenu(Dynamic dynamic);
}
