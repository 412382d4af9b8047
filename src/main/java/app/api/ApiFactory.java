/*
 * Gives static access to the app's API objects: each getter returns what a holder class nested in
 * ApiRegistry provides, so callers never build the APIs themselves. The session getter is the one
 * exception, since it reads the service of the provider inherited from ApiHost and casts it.
 */
package app.api;

public class ApiFactory extends ApiHost {


    public static FamilyApi getFamilyApi() {
        return ApiRegistry.FamilyApiHolder.provideFamilyApi();
    }

    //#通话
    public static CallApi getCallApi() {
        return ApiRegistry.CallApiHolder.provideCallApi();
    }

    public static RoomApi getRoomApi() {
        return ApiRegistry.RoomApiHolder.provideRoomApi();
    }

    /**
     * Hands back a RoomService taken from the group holder, a different type from the RoomApi that
     * getRoomApi returns.
     */
    public static RoomService getGroupApi() {
        return ApiRegistry.GroupApiHolder.provideRoomService();
    }

    public static ChatApi getChatApi() {
        return ApiRegistry.ChatApiHolder.provideChatApi();
    }

    /**
     * Returns an AppApi, taken from the gift holder.
     */
    public static AppApi getGiftApi() {
        return ApiRegistry.GiftApiHolder.provideAppApi();
    }

    public static SignApi getSignApi() {
        return ApiRegistry.SignApiHolder.provideSignApi();
    }

    public static DynamicApi getDynamicApi() {
        return ApiRegistry.DynamicApiHolder.provideDynamicApi();
    }

    public static UserApi getUserApi() {
        return ApiRegistry.UserApiHolder.provideUserApi();
    }

    public static FriendApi getFriendApi() {
        return ApiRegistry.FriendApiHolder.provideFriendApi();
    }

    /**
     * The cast throws ClassCastException when the provider's service is not an
     * ApiRegistry.SessionHolder, so the provider must already hold one when this is called.
     */
    public static ApiRegistry.SessionHolder getSessionHost() {
        return (ApiRegistry.SessionHolder) ApiHost.getProvider().getService();
    }

    public static SystemApi getSystemApi() {
        return ApiRegistry.SystemApiHolder.provideSystemApi();
    }

}
