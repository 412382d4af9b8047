/*
 * The callbacks the common-words presenter makes: a word was picked, and whether the list is
 * empty.
 */
package fastword;

import com.app.model.protocol.bean.FastWord;

import app.base.mvp.BaseView;

public interface CommonWordsView extends BaseView {
    void onWordSelected(FastWord word);

    void showEmptyState(boolean isEmpty);
}
