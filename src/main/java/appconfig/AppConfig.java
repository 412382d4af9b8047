package appconfig;

/** The app's build settings, held by RuntimeData. */
public class AppConfig {
    /** The app's code; plugin keys are made from it. */
    public String xCode;
    /** The third-party SDKs in use, comma separated (e.g. "wxpay"). */
    public String sdks;
}
