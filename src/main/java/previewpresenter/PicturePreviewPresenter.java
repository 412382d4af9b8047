package previewpresenter;

import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.User;
import com.app.util.SPManager;

import app.api.ApiFactory;
import app.common.image.BasePresenter;
import previewcontract.PicturePreviewView;
import previewmodel.PreviewParam;

/** The picture preview's data: whose pictures they are, likes and greetings sent to their owner. */
public class PicturePreviewPresenter extends BasePresenter {
    private final PicturePreviewView view;
    private PreviewParam previewParam;

    public PicturePreviewPresenter(PicturePreviewView view) {
        this.view = view;
    }

    @Override
    public PicturePreviewView getView() {
        return view;
    }

    public void setPreviewParam(PreviewParam previewParam) {
        this.previewParam = previewParam;
    }

    /** The signed-in user (an empty user when nobody is signed in). */
    public User getCurrentUser() {
        User user = RuntimeData.getInstance().getUser();
        return user != null ? user : new User();
    }

    /** Whether the app runs in the router's auth mode, whose screens use their "_auth" layouts. */
    public boolean isAuthenticated() {
        return getRouter().isAuthMode();
    }

    public SPManager getCache() {
        return SPManager.getInstance();
    }

    /** Likes the picture on that page; the new count comes back through onLikeSuccess. */
    public void likePicture(final int position) {
        String pictureId = pictureId(position);
        if (TextUtils.isEmpty(pictureId)) {
            return;
        }
        ApiFactory.getGiftApi().likePicture(pictureId, new RequestDataCallback<Album>() {
            @Override
            public void dataCallback(Album album) {
                if (album != null && album.isErrorNone()) {
                    view.onLikeSuccess(album.getLike_num(), position);
                } else if (album != null) {
                    view.showToast(album.getError_reason());
                }
            }
        });
    }

    /** Greets the pictures' owner. */
    public void accost() {
        if (previewParam == null) {
            return;
        }
        ApiFactory.getGiftApi().accost(previewParam.getUserId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (result != null && result.isErrorNone()) {
                    view.onAccostSuccess();
                } else if (result != null) {
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    private String pictureId(int position) {
        if (previewParam == null) {
            return null;
        }
        if (previewParam.getAlbums() != null && position >= 0 && position < previewParam.getAlbums().size()) {
            return previewParam.getAlbums().get(position).getId();
        }
        String[] urls = previewParam.getUrls();
        return urls != null && position >= 0 && position < urls.length ? urls[position] : null;
    }
}
