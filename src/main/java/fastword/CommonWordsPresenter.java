/*
 * Loads the user's common words through the user API with the scene "chat" and builds up one
 * shared list, which the adapter reads directly. refresh() starts over from the first page, and
 * loadMore() asks for the page after the last one that arrived. The last successful answer is kept
 * as the paging cursor.
 */
package fastword;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.FastWordListP;
import com.app.model.protocol.bean.FastWord;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.base.mvp.BaseView;
import app.common.image.ViewPresenter;

/** The user's common words, page by page. */
public class CommonWordsPresenter extends ViewPresenter {
    private final CommonWordsView view;
    private final List<FastWord> words = new ArrayList<>();
    /**
     * Null until the first load succeeds. After that it is passed as the cursor for the next page
     * and checked for the last page.
     */
    private FastWordListP page;

    public CommonWordsPresenter(CommonWordsView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void refresh() {
        load(null);
    }

    public void loadMore() {
        // If there is no page yet or the last page has already been loaded, the view is only told
        // that loading is done and no request is made.
        if (page == null || page.isLastPaged()) {
            view.requestDataFinish();
        } else {
            load(page);
        }
    }

    private void load(final FastWordListP after) {
        ApiFactory.getUserApi().loadFastWords(after, "chat", new RequestDataCallback<FastWordListP>() {
            @Override
            public void dataCallback(FastWordListP result) {
                // Called before any checks, so the loading indicator also stops when the answer
                // fails.
                view.requestDataFinish();
                if (!checkCallbackData(result, true)) return;
                if (!result.isErrorNone()) {
                    view.showToast(result.getError_reason());
                    return;
                }
                // A null cursor means a refresh, which replaces the list. A loadMore appends its
                // page instead.
                if (after == null) words.clear();
                page = result;
                if (result.getFast_words() != null) words.addAll(result.getFast_words());
                view.showEmptyState(words.isEmpty());
            }
        });
    }

    public List<FastWord> getWords() {
        return words;
    }

    public void selectWord(int position) {
        // An out-of-range position, such as the -1 of a row that is no longer in the list, is
        // ignored.
        if (position >= 0 && position < words.size()) view.onWordSelected(words.get(position));
    }
}
