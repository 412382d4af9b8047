/*
 * Sends WeChat payments through the open SDK from a shared PayManager instance. Either pay loads
 * the payment parameters from form.url and sends a PayReq in the load callback, or
 * sendWxPayRequest sends one at once from a PaymentsP already at hand. Each send rebuilds wxApi,
 * registers the payment's app id and saves the app id and payment id as controller temp data. The
 * SDK then calls onResp, which turns the result into success, cancel or fail and, for every result
 * but success, reports the error with the saved payment id. onDestroy detaches the API object and
 * drops it.
 */
package wxpay;

import android.app.Activity;
import android.text.TextUtils;

import com.app.model.PayManager;
import com.app.model.RuntimeData;
import com.app.model.form.PayForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.bean.PaymentErrorB;
import com.app.util.MLog;
import com.example.wxpay.R;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付管理器
 */
public class WechatPayManager extends PayManager implements
        IWXAPIEventHandler {
    /**
     * Replaced on each initWxApi call and set to null by onDestroy, so every sendReq call below
     * comes right after an initWxApi call.
     */
    public IWXAPI wxApi = null;

    public static WechatPayManager instance = null;

    public static WechatPayManager getInstance() {
        // The first call creates the manager; later calls return the same object.
        if (null == instance)
            instance = new WechatPayManager();
        return instance;

    }

    /**
     * 发送微信支付请求
     *
     * @param payment
     */
    public boolean sendWxPayRequest(PaymentsP payment) {
        // Runs before currentActivity is handed to initWxApi below.
        setCurrentActivity();
        // A null payment, or one whose isErrorNone is false, sets showTip, calls fail() and
        // returns false. Every other path returns true, even when sendReq returns false.
        if (payment == null || !payment.isErrorNone()) {
            payForm.showTip = true;
            fail();
            return false;
        }
        this.payment = payment;
        PayReq req = new PayReq();
        req.appId = payment.getAppid();
        req.nonceStr = payment.getNoncestr();
        req.packageValue = payment.getPackage_value();
        req.sign = payment.getSign();
        req.partnerId = payment.getPartnerid();
        req.prepayId = payment.getPrepayid();
        req.timeStamp = payment.getTimestamp();
        // initWxApi has to run before sendReq because it creates wxApi, which is null before the
        // first call and after onDestroy.
        initWxApi(currentActivity, payment.getAppid());
        // The checkArgs result is only logged; the request is sent whatever it returns.
        boolean isArgs = req.checkArgs();
        boolean isShallWxPay = wxApi.sendReq(req);
        MLog.i("corvin", "微信支付:" + payment.toString());
        MLog.i("corvin", "发起微信支付:" + isShallWxPay + " isArgs:" + isArgs);
        appController.setTempData("wxpay_appid", req.appId);
        // reportPayError later passes this same key to getTempData when filing an error.
        appController.setTempData("wxpay_paymentid", payment.getPayment_id());
        if (isShallWxPay) {
            MLog.e("mx", "send");
        }
        return true;
    }

    public final void reportPayError(int code) {
        PaymentErrorB errorBean = new PaymentErrorB();
        errorBean.error_code = code + "";
        // status starts at "-1000", and only ERR_COMM, ERR_USER_CANCEL and ERR_SENT_FAILED change
        // it, to "-1", "-2" and "-3". Example: an unlisted code such as 42 goes to the default
        // case, which sets error_code to "-10000" while status stays "-1000".
        String status = "-1000";
        switch (code) {
            case BaseResp.ErrCode.ERR_COMM:
                status = "-1";
                errorBean.error_string = "开发参数配置错误";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                status = "-2";
                errorBean.error_string = "用户取消支付";
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                status = "-3";
                errorBean.error_string = "支付失败";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                errorBean.error_string = "拒绝支付";
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                errorBean.error_string = "不支持";
                break;
            // onResp passes -9999 when a response's type is not the pay command.
            case -9999:
                errorBean.error_string = "非普通微信支付错误";
                break;
            default:
                errorBean.error_code = "-10000";
                errorBean.error_string = "其它支付错误";
        }
        MLog.i("pay ", errorBean.toString());
        // A null result becomes the text "null".
        String paymentId = String.valueOf(appController.getTempData("wxpay_paymentid", true));
        // The report carries the source "wxpay_sdk", the status from the switch and the bean's
        // text as detail.
        appController.getPaymentApi().reportPaymentError("wxpay_sdk", paymentId, status, errorBean.toString(), null);
    }

    /**
     * 初始化微信api
     */
    public void initWxApi(Activity context, String appid) {
        // A new API object is made on each call from the context held by RuntimeData, not from the
        // activity passed in.
        wxApi = WXAPIFactory.createWXAPI(RuntimeData.getInstance().getContext(), null);
        wxApi.registerApp(appid);
        // A null activity falls back to RuntimeData's current activity, whose intent handleIntent
        // reads with this manager as the event handler.
        if (null == context) {
            context = RuntimeData.getInstance().getCurrentActivity();
        }
        wxApi.handleIntent(context.getIntent(), this);
        // "wxpay" is added to the config's sdks only when the app is installed and its supported
        // API level reaches Build.PAY_SUPPORTED_SDK_INT. Example: an empty sdks becomes "wxpay",
        // "a" becomes "a,wxpay", and a second call leaves "a,wxpay" as it is because ",wxpay" is
        // already present.
        if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
            if (TextUtils.isEmpty(appController.getAppConfig().sdks)) {
                appController.getAppConfig().sdks = "wxpay";
            } else if (appController.getAppConfig().sdks.indexOf(",wxpay") == -1) {
                appController.getAppConfig().sdks += ",wxpay";
            }
        }

    }


    @Override
    public void onDestroy() {
        // wxApi is set to null even when it was already null, so a send after this point needs
        // initWxApi to run again.
        super.onDestroy();
        if (wxApi != null) {
            wxApi.detach();
        }
        wxApi = null;
    }

    /**
     * Requests from the SDK are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        MLog.e("wxpay", "onResp");
        // Built only for the log line; none of these fields affect the branches below.
        StringBuilder sb = new StringBuilder();
        sb.append("resp.errStr " + resp.errStr).append("\t");
        sb.append("resp.openId " + resp.openId).append("\t");
        sb.append("resp.errCode " + resp.errCode).append("\t");
        sb.append("resp.getType() " + resp.getType()).append("\t");
        sb.append("resp.transaction " + resp.transaction).append("\t");
        MLog.i("wxpay", "onResp" + sb.toString());

        // 支付回调类型
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // For pay responses, ERR_OK calls success() with no error report, a user cancel
            // reports and then calls cancel(), and any other code reports and calls fail().
            // Responses of any other type report -9999 and call fail().
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                MLog.i("wxpay", "resp success");
                success();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                MLog.i("wxpay", "resp cancel");
                reportPayError(resp.errCode);
                cancel();
            } else {
                MLog.i("wxpay", "resp fail 1");
                reportPayError(resp.errCode);
                fail();
            }
        } else {
            MLog.i("wxpay", "resp fail 2");
            reportPayError(-9999);
            fail();
        }

    }

    @Override
    public boolean pay(PayForm form) {
        // The base pay runs first and its result is ignored; this method returns true at once, and
        // the outcome arrives later through the load callback.
        super.pay(form);
        appController.getPaymentApi().loadPayment(form.url, new RequestDataCallback<PaymentsP>() {
            @Override
            public void dataCallback(PaymentsP payment) {
                // Saved before the checks, so a null result still replaces the previous payment.
                WechatPayManager.this.payment = payment;
                if (payment == null) {
                    payForm.showTip = true;
                    fail();
                    return;
                }
                // Same checks and request building as sendWxPayRequest, but a failure only calls
                // fail(), since the callback has no return value to carry it.
                if (!payment.isErrorNone()) {
                    payForm.showTip = true;
                    fail();
                    return;
                }
                PayReq req = new PayReq();
                req.appId = payment.getAppid();
                req.nonceStr = payment.getNoncestr();
                req.packageValue = payment.getPackage_value();
                req.sign = payment.getSign();
                req.partnerId = payment.getPartnerid();
                req.prepayId = payment.getPrepayid();
                req.timeStamp = payment.getTimestamp();
                initWxApi(currentActivity, payment.getAppid());
                boolean isArgs = req.checkArgs();
                boolean isShallWxPay = wxApi.sendReq(req);
                MLog.i("corvin", "微信支付:" + payment.toString());
                MLog.i("corvin", "发起微信支付:" + isShallWxPay + " isArgs:" + isArgs);
                appController.setTempData("wxpay_appid", req.appId);
                appController.setTempData("wxpay_paymentid", payment.getPayment_id());
                if (isShallWxPay) {
                    MLog.e("mx", "send");
                }
            }
        });
        return true;
    }

    /**
     * Each tip method and startProcess only pick which wxpay string resource is passed to the base
     * class helpers.
     */
    @Override
    public void showFailTip() {
        showToast(R.string.wxpay_fail);
    }

    @Override
    public void showCancelTip() {
        showToast(R.string.wxpay_cancel);
    }

    @Override
    public void showSuccessTip() {
        showToast(R.string.wxpay_success);
    }

    @Override
    public void startProcess() {
        startProcess(R.string.wxpay_process);
    }
}
