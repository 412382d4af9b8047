package previewcontract;

import app.base.mvp.BaseView;

/** What the picture preview's presenter tells its screen. */
public interface PicturePreviewView extends BaseView {
    void onAccostSuccess();

    void onLikeSuccess(String likeNum, int position);
}
