package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AppMenusP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.TelevisionListP;

public interface AppApi {

    /** The menus the server lists under a key. */
    void getAppMenus(String key, RequestDataCallback<AppMenusP> callback);

    /** A page of the TV-wall list of a type; a null page asks for the first page, a page held for the next one. */
    void loadTelevisions(String type, TelevisionListP page, RequestDataCallback<TelevisionListP> callback);

    /** The locked time of a card on top has run out. */
    void reportTelevisionCountdown(String id, RequestDataCallback<BaseProtocol> callback);

    /** Shares a card's picture (Base64) with a text. */
    void shareTelevision(String content, String image, RequestDataCallback<BaseProtocol> callback);
}
