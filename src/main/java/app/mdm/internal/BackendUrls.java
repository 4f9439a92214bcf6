package app.mdm.internal;

import base.Checks;

public final class BackendUrls {
    public static final BackendUrls INSTANCE;
    public static final SystemPropertiesHolder systemProperties;

    public static final String getBaseUrl() {
        // The first comparison is between two equal constants, so the production base URL is
        // always returned.
        return (Checks.areEqual("rel", "rel") || !Checks.areEqual("rel", "stg")) ? "https://backend.example/mdm-backendV2/prod/" : "https://backend.example/mdm-backendV2/stg-beta/";
    }

    static {
        INSTANCE = null;
        systemProperties = new SystemPropertiesHolder();
    }
}
