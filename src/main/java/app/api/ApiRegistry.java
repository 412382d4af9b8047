package app.api;

import server.ServerAppApi;
import server.ServerCallApi;
import server.ServerChatApi;
import server.ServerFamilyApi;
import server.ServerFriendApi;
import server.ServerPaymentApi;
import server.ServerDynamicApi;
import server.ServerRoomApi;
import server.ServerRoomService;
import server.ServerSignApi;
import server.ServerSystemApi;
import server.ServerUserApi;

/**
 * One holder per API: each creates its implementation on first use. The app's server can't be had
 * here, so the implementations are the in-memory stand-ins of stubs/server.
 */
public final class ApiRegistry {

    /** The app's session: what ApiFactory.getSessionHost() returns. */
    public interface SessionHolder {
        /** Notes where the user is going from (e.g. the gift panel to "recharge"). */
        void setSource(String from, String to);

        void openRecharge(String source);

        void openRedPacket(com.app.model.protocol.bean.RedPacket redPacket);

        void showToast(String message);

        /** The voice room's screen is gone. */
        void releaseLantaRen();

        void openPrivateChat(com.app.model.form.UserForm form);
        /** Opens the screen where the user manages their common words. */
        void openCommonWordsManager();

        /** Opens the screen where the user manages their quick voice replies. */
        void openQuickVoiceManager(String userId);
    }

    public static final class FamilyApiHolder {
        private static final FamilyApi INSTANCE = new ServerFamilyApi();

        public static FamilyApi provideFamilyApi() {
            return INSTANCE;
        }
    }

    public static final class CallApiHolder {
        private static final CallApi INSTANCE = new ServerCallApi();

        public static CallApi provideCallApi() {
            return INSTANCE;
        }
    }

    public static final class RoomApiHolder {
        private static final RoomApi INSTANCE = new ServerRoomApi();

        public static RoomApi provideRoomApi() {
            return INSTANCE;
        }
    }

    public static final class GroupApiHolder {
        private static final RoomService INSTANCE = new ServerRoomService();

        public static RoomService provideRoomService() {
            return INSTANCE;
        }
    }

    public static final class ChatApiHolder {
        private static final ChatApi INSTANCE = new ServerChatApi();

        public static ChatApi provideChatApi() {
            return INSTANCE;
        }
    }

    public static final class GiftApiHolder {
        private static final AppApi INSTANCE = new ServerAppApi();

        public static AppApi provideAppApi() {
            return INSTANCE;
        }
    }

    public static final class SignApiHolder {
        private static final SignApi INSTANCE = new ServerSignApi();

        public static SignApi provideSignApi() {
            return INSTANCE;
        }
    }

    public static final class DynamicApiHolder {
        private static final DynamicApi INSTANCE = new ServerDynamicApi();

        public static DynamicApi provideDynamicApi() {
            return INSTANCE;
        }
    }

    public static final class UserApiHolder {
        private static final UserApi INSTANCE = new ServerUserApi();

        public static UserApi provideUserApi() {
            return INSTANCE;
        }
    }

    public static final class FriendApiHolder {
        private static final FriendApi INSTANCE = new ServerFriendApi();

        public static FriendApi provideFriendApi() {
            return INSTANCE;
        }
    }

    public static final class SystemApiHolder {
        private static final SystemApi INSTANCE = new ServerSystemApi();

        public static SystemApi provideSystemApi() {
            return INSTANCE;
        }
    }

    public static final class PaymentApiHolder {
        private static final PaymentApi INSTANCE = new ServerPaymentApi();

        public static PaymentApi providePaymentApi() {
            return INSTANCE;
        }
    }
}
