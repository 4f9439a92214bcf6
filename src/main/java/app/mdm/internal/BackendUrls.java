package app.mdm.internal;

import kotlin.jvm.internal.Intrinsics;

public final class BackendUrls {
    public static final BackendUrls INSTANCE;
    public static final SystemPropertiesHolder systemProperties;

    public static final String getBaseUrl() {
        // The system property debug.mdm_base_url, where set, points the app at another backend,
        // such as the stand-in on this machine.
        final String override = systemProperties.systemProperties.getProperty("debug.mdm_base_url");
        if (override != null && !override.isEmpty()) {
            return override;
        }
        // The first comparison is between two equal constants, so the production base URL is
        // always returned.
        return (Intrinsics.areEqual("rel", "rel") || !Intrinsics.areEqual("rel", "stg")) ? "https://backend.example/mdm-backendV2/prod/" : "https://backend.example/mdm-backendV2/stg-beta/";
    }

    static {
        INSTANCE = null;
        systemProperties = new SystemPropertiesHolder();
    }
}
