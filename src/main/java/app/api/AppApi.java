package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.BaseProtocol;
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
}
