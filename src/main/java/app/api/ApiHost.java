package app.api;

import java.util.HashMap;
import java.util.Map;

import navigation.BaseRouter;

/** Holds the provider of the session service that ApiFactory.getSessionHost() hands out. */
public class ApiHost {
    private static final Provider provider = new Provider();

    public static Provider getProvider() {
        return provider;
    }

    public static class Provider {
        private Object service;

        public Object getService() {
            return service;
        }

        public void setService(Object service) {
            this.service = service;
        }
    }

    private static final ApiHost instance = new ApiHost();

    private final Map<String, Object> cache = new HashMap<>();
    private BaseRouter router;

    public static ApiHost getInstance() {
        return instance;
    }

    /** The app's router, set by the app's start; presenters and widgets reach it through here. */
    public BaseRouter getRouter() {
        return router;
    }

    public void setRouter(BaseRouter router) {
        this.router = router;
    }

    /** Hands an object from one screen to the next under a key. */
    public void putCache(String key, Object value) {
        cache.put(key, value);
    }

    /** The object kept under key; with remove it is taken out. */
    public Object getCache(String key, boolean remove) {
        return remove ? cache.remove(key) : cache.get(key);
    }

    private static final app.common.image.ImageLoader imageLoader = new app.common.image.ImageLoader();

    public static app.common.image.ImageLoader getImageLoader() {
        return imageLoader;
    }
}
