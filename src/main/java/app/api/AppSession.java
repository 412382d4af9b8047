package app.api;

import android.widget.Toast;

import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.RedPacket;

import k.i.w.i.m.assemble.activity.ChatActivityRabbit;

/** The app's session service: what ApiFactory.getSessionHost() hands out (set at the app's start). */
public class AppSession implements ApiRegistry.SessionHolder {
    private String from;
    private String to;
    private RedPacket redPacket;

    @Override
    public void setSource(String from, String to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public void openRecharge(String source) {
        setSource(source, "recharge");
    }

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
}
