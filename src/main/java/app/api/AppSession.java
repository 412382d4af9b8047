package app.api;

import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.RedPacket;
import com.app.util.MLog;

/** The app's session service (ApiFactory.getSessionHost()): opens its screens through the app's router. */
public class AppSession implements ApiRegistry.SessionHolder {
    private String sourceFrom;
    private String sourceTo;

    @Override
    public void setSource(String from, String to) {
        sourceFrom = from;
        sourceTo = to;
    }

    /** Opens the diamond recharge, noting where the user came from. */
    @Override
    public void openRecharge(String source) {
        MLog.i("AppSession", "openRecharge " + source + " from " + sourceFrom + " to " + sourceTo);
        Recharge recharge = new Recharge();
        recharge.setType(Recharge.TYPE_ANDROID_DIAMOND);
        ApiHost.getInstance().getRouter().showRecharge(recharge);
    }

    /** The app holds no red-packet screen: the request is only noted. */
    @Override
    public void openRedPacket(RedPacket redPacket) {
        MLog.i("AppSession", "openRedPacket " + redPacket);
    }

    @Override
    public void openCommonWordsManager() {
        ApiHost.getInstance().getRouter().openCommonWords();
    }

    @Override
    public void openQuickVoiceManager(String userId) {
        ApiHost.getInstance().getRouter().openQuickReply(userId);
    }
}
