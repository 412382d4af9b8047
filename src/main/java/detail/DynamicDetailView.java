package detail;

import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;

import app.base.mvp.BaseView;

/** The post's detail screen as its presenter sees it. */
public interface DynamicDetailView extends BaseView {

    /** The header changed: -1 or -2 for all rows, else one row. */
    void refreshItem(boolean isRemove, int item);

    void updateDynamic(Dynamic dynamic);

    void showDynamicMenu(String action);

    void closePage();

    void onCommentInputOpen(int position);

    void onCommentSuccess(DynamicComment comment);

    /** The comment at this row was deleted. */
    void onCommentDeleted(int position);

    void playLikeAnim(boolean isShow, int position);

    void playAccostAnim(boolean isShow, int position);

    void refreshAll();
}
