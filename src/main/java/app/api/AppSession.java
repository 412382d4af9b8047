package app.api;

/** The app's session service (ApiFactory.getSessionHost()): opens its screens through the app's router. */
public class AppSession implements ApiRegistry.SessionHolder {

    @Override
    public void openCommonWordsManager() {
        ApiHost.getInstance().getRouter().openCommonWords();
    }

    @Override
    public void openQuickVoiceManager(String userId) {
        ApiHost.getInstance().getRouter().openQuickReply(userId);
    }
}
