package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.TelevisionsP;

public interface AppApi {

    /** Tells the server the user did something (no answer). */
    void reportAction(String action);

    void loadClientConfig(RequestDataCallback<ClientConfigP> callback);

    void loadTelevisions(RequestDataCallback<TelevisionsP> callback);
}
