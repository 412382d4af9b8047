/*
 * Carries what the picture preview needs: the pictures as album entries or address strings, the
 * starting page, the owner's id and, for addresses, the like state. PicturePreviewPresenter reads
 * albums or urls to find the id of the picture to like, and userId to greet the owner. The setters
 * store plain values without checks.
 */
package previewmodel;

import com.app.model.protocol.bean.Album;

import java.io.Serializable;
import java.util.List;

/**
 * What the picture preview opens with: an album's entries (source "from_album") or plain
 * addresses, the page to start on, whose pictures they are, and the like state for addresses.
 */
public class PreviewParam implements Serializable {
    /**
     * When both are set, the preview adapter shows albums. The presenter uses an album's id for
     * positions inside the album list and falls back to the url at that position otherwise.
     */
    private List<Album> albums;
    private String[] urls;
    /**
     * The page to start on; nothing here checks it against the number of pictures.
     */
    private int position;
    private String source;
    /**
     * The owner that PicturePreviewPresenter.accost greets.
     */
    private int userId;
    private int adapterPosition;
    private boolean fromUserDetail;
    private boolean fromAlbumPreview;
    private boolean like;
    /**
     * Kept as the string the server sends, the same form onLikeSuccess delivers.
     */
    private String likeNum;

    /** Nothing to show. */
    public boolean isInvalid() {
        // Example: empty albums and null urls is invalid, while empty albums with one url is
        // valid.
        return (albums == null || albums.isEmpty()) && (urls == null || urls.length == 0);
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    public String[] getUrls() {
        return urls;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public boolean isFromUserDetail() {
        return fromUserDetail;
    }

    public void setFromUserDetail(boolean fromUserDetail) {
        this.fromUserDetail = fromUserDetail;
    }

    public boolean isFromAlbumPreview() {
        return fromAlbumPreview;
    }

    public void setFromAlbumPreview(boolean fromAlbumPreview) {
        this.fromAlbumPreview = fromAlbumPreview;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }
}
