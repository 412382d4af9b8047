/* Stand-in for the app's server (not to be had here): answers from the in-memory ServerData. */
package server;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.TelevisionsP;

import app.api.AppApi;

public class ServerAppApi implements AppApi {

    @Override
    public void reportAction(String action) {
        ServerData.get().reportedActions.add(action);
    }

    @Override
    public void loadClientConfig(RequestDataCallback<ClientConfigP> callback) {
        ServerData.answer(callback, ServerData.get().clientConfig);
    }

    @Override
    public void loadTelevisions(RequestDataCallback<TelevisionsP> callback) {
        TelevisionsP p = new TelevisionsP();
        p.setTelevisions(new java.util.ArrayList<>(ServerData.get().televisions));
        ServerData.answer(callback, p);
    }
}
