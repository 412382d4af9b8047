package appconfig;

/** The app's build settings, held by RuntimeData. */
public class AppConfig {
    /** The app's code; plugin keys are made from it. */
    public String xCode;
    /** The third-party SDKs in use, comma separated (e.g. "wxpay"). */
    public String sdks;
    /** The launcher screen that holds the main tabs. */
    public Class<?> mainActivity;
    /** The app's web address; its own pages (url://m/path) open at this address plus their path. */
    public String webUrl;
}
