package app.api;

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
}
