/*
 * Lists the three operations an app entry can carry, and builds byName once at class load, mapping
 * each constant's name() to that constant in declaration order.
 */
package app.download.status;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;

public enum AppAction {
    DOWNLOAD,
    INSTALL,
    REMOVE,
    ;

    public static final AppActionCompanion companion = new AppActionCompanion();
    public static final LinkedHashMap byName;

    public static final class AppActionCompanion {
    }

    static {
        AppAction[] values = values();
        int mapCapacity = MapsKt.mapCapacity(values.length);
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity);
        for (AppAction appAction : values) {
            // Keys are the exact name() strings, so lookups are case-sensitive: "DOWNLOAD" finds
            // DOWNLOAD, "download" finds nothing.
            linkedHashMap.put(appAction.name(), appAction);
        }
        byName = linkedHashMap;
    }
}
