package com.app.model;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiRegistry;
import app.api.PaymentApi;
import appconfig.AppConfig;

/** What the payment managers use of the app: kept values, the payment calls and the app's settings. */
public class AppController {
    private static final AppController instance = new AppController();

    private final Map<String, String> tempData = new HashMap<>();

    public static AppController getInstance() {
        return instance;
    }

    /** Keeps a value under key while the app runs. */
    public synchronized void setTempData(String key, String value) {
        tempData.put(key, value);
    }

    /** The value kept under key (null if none); remove drops it once read. */
    public synchronized Object getTempData(String key, boolean remove) {
        return remove ? tempData.remove(key) : tempData.get(key);
    }

    /** The server's payment calls. */
    public PaymentApi getPaymentApi() {
        return ApiRegistry.PaymentApiHolder.providePaymentApi();
    }

    /** The app's settings. */
    public AppConfig getAppConfig() {
        return RuntimeData.getInstance().getAppConfig();
    }
}
