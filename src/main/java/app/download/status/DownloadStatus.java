/*
 * Enumerates fifteen stages of download, install and removal, and maps each ordinal back to its
 * constant through byOrdinal, built once at class load. StatusConverter turns a status into its
 * ordinal and back, and spanTo gives the ordinal range between two stages.
 */
package app.download.status;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;


import kotlin.ranges.IntRange;

public enum DownloadStatus {
    DOWNLOAD_REQUESTED,
    ERROR_DOWNLOADING,
    COULD_NOT_OPEN_DOWNLOADED_APK,
    DOWNLOADING,
    DOWNLOADED,
    INSTALL_REQUESTED,
    NO_PERMISSION_TO_INSTALL,
    INSTALL_PARSE_FAILED_NOT_APK,
    ERROR_INSTALLING,
    INSTALLING,
    INSTALLED,
    REMOVE_REQUESTED,
    ERROR_REMOVING,
    REMOVING,
    REMOVED,
    ;

    public static final DownloadStatusCompanion companion = new DownloadStatusCompanion();
    public static final LinkedHashMap byOrdinal;

    public static final class DownloadStatusCompanion {
    }

    public static final class StatusConverter {

        public static int ordinalOf(DownloadStatus downloadStatus) {
            Intrinsics.checkNotNullParameter(downloadStatus, "<this>");
            return downloadStatus.ordinal();
        }

        /**
         * Unknown ordinals such as -1 or 15 fall back to DOWNLOAD_REQUESTED instead of failing,
         * while fromOrdinal(4) gives DOWNLOADED; stored ordinals depend on declaration order, so
         * inserting a constant shifts their meaning.
         */
        public static DownloadStatus fromOrdinal(int ordinal) {
            DownloadStatus downloadStatus = (DownloadStatus) byOrdinal.get(Integer.valueOf(ordinal));
            return downloadStatus == null ? DOWNLOAD_REQUESTED : downloadStatus;
        }
    }

    static {
        DownloadStatus[] values = values();
        int mapCapacity = MapsKt.mapCapacity(values.length);
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity);
        for (DownloadStatus downloadStatus : values) {
            linkedHashMap.put(Integer.valueOf(downloadStatus.ordinal()), downloadStatus);
        }
        byOrdinal = linkedHashMap;
    }

    public final IntRange spanTo(DownloadStatus downloadStatus) {
        // Both ends are included: DOWNLOADING.spanTo(INSTALLED) is 3..10, and a target declared
        // earlier yields an empty range.
        return new IntRange(ordinal(), downloadStatus.ordinal());
    }
}
