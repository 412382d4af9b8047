package app.api;

import android.widget.Toast;

import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.RedPacket;
import com.app.util.MLog;

import k.i.w.i.m.assemble.activity.ChatActivityRabbit;

/**
 * The app's session service (ApiFactory.getSessionHost(), set at the app's start): opens its
 * screens through the app's router.
 */
public class AppSession implements ApiRegistry.SessionHolder {
    private String sourceFrom;
    private String sourceTo;
    private RedPacket redPacket;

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

    /** The app holds no red-packet screen: the request is kept until the voice room is gone. */
    @Override
    public void openRedPacket(RedPacket redPacket) {
        this.redPacket = redPacket;
    }

    public RedPacket getRedPacket() {
        return redPacket;
    }

    @Override
    public void showToast(String message) {
        if (message != null && !message.isEmpty()) {
            Toast.makeText(RuntimeData.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void releaseLantaRen() {
        redPacket = null;
    }

    @Override
    public void openPrivateChat(UserForm form) {
        ApiHost.getInstance().getRouter().openActivityWithParam(ChatActivityRabbit.class, form);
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
