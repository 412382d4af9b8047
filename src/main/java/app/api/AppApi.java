package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AppMenusP;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.TelevisionListP;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.Gift;

public interface AppApi {
    /**
     * Sends num of the gift (a bag prop when bag) to the users of ids (comma separated) or, by
     * mode, to everyone ("all") or everyone on the mics ("all_mic") of the room; answers the gift
     * with the sender's new balance (diamond_amount) and the props left (num).
     */
    void sendGift(String giftId, int num, String ids, String mode, boolean bag, String roomId, RequestDataCallback<Gift> callback);

    /** Likes a picture (an album entry's id, or its address) for the signed-in user; answers its like state and count. */
    void likePicture(String pictureId, RequestDataCallback<Album> callback);

    /** Sends the signed-in user's greeting ("accost") to a user. */
    void accost(int userId, RequestDataCallback<BaseProtocol> callback);

    /** The banners shown under one key (a screen's place for banners). */
    void getBanners(String key, RequestDataCallback<BannerListP> callback);


    /** The menus the server lists under a key. */
    void getAppMenus(String key, RequestDataCallback<AppMenusP> callback);

    /** A page of the TV-wall list of a type; a null page asks for the first page, a page held for the next one. */
    void loadTelevisions(String type, TelevisionListP page, RequestDataCallback<TelevisionListP> callback);

    /** The locked time of a card on top has run out. */
    void reportTelevisionCountdown(String id, RequestDataCallback<BaseProtocol> callback);

    /** Shares a card's picture (Base64) with a text. */
    void shareTelevision(String content, String image, RequestDataCallback<BaseProtocol> callback);
}
