/*
 * Declares app-wide operations that callers reach without knowing the implementation. Server loads
 * report their answer through a RequestDataCallback typed to the response. Login calls answer
 * through AppCallbacks.LoginCallback instead. Synchronous calls save preferences, tokens and
 * flags, query state, or show UI. The asynchronous methods return void, so a caller must act on
 * the result inside its callback and not after the call.
 */
package app.api;

import android.app.Notification;

import com.app.model.ShareB;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.Location;
import com.app.model.protocol.bean.ThirdLogin;

public interface AppApi2 {


    void loadClientThemes(RequestDataCallback<ClientThemesP> callback);

    /**
     * Returns its ThemeApi directly rather than through a callback.
     */
    ThemeApi getThemeApi();

    void loadGeneralResultByPair(String icon, String profileUser, String mute, String renew, RequestDataCallback<GeneralResultP> callback);

    void loadGeneralResultSimple(RequestDataCallback<GeneralResultP> callback);

    void setNotifyEnabled(boolean isOpen,  RequestDataCallback<Boolean> requestDataCallback);

    void clearCacheAll();

    void loadUpdateInfo(boolean typeOpen, RequestDataCallback<UpdateP> requestDataCallback);

    void loadProtocolUrls(RequestDataCallback<ProtocolUrlListP> callback);

    void saveIntPref(int value, String eventName);

    void clearCache();

    void loadLocation(RequestDataCallback<Location> requestDataCallback);

    boolean isFeatureEnabled(String abilityChatroomShow);

    void setFlag(String key, boolean mAnimate);

    void saveStringPref(String value);

    void shareContent(ShareB shareB);

    void loginWithThirdPartyCallback(ThirdLogin thirdLogin, String mCallId, AppCallbacks.LoginCallback loginCallback);

    void showToast(String myMessage);

    boolean isDebugEnabled();


    void refreshAppState();

    void saveStringPair(String authSign, String authToken);

    void saveToken(String token);

    /**
     * Has the same parameters as loginWithCallback, so the compiler cannot catch a call to the
     * wrong one of the two.
     */
    void loginWithCallbackAlt(String mobile, AppCallbacks.LoginCallback loginCallback);

    void saveUserName(String username);

    String getChannelName();

    boolean isLoggedIn();

    void showLoading();

    void loginWithCallback(String mobile, AppCallbacks.LoginCallback loginCallback);

    void resetSession();

    void clearLoginState();

    void saveDeviceId(String deviceId);

    void hideLoading();

    void loadPaymentsList(String type, RequestDataCallback<PaymentsP> callback);

    /**
     * Takes the enabled flag first, then three strings in a fixed order that callers must match,
     * since all three share one type.
     */
    void setDebugMode(boolean enabled, String currentUid1, String tvKey_1, String content);

    boolean isPermissionGranted(String key);

    void showNotification(Notification notification);

    void showDialog();
}
