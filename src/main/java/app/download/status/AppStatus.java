/*
 * Holds the mutable record of one requested app download, install or removal: source URL, package,
 * size, Wi-Fi preference, action, progress status, timestamps, an optional session id and an
 * optional id. The bitmask constructor replaces unset arguments with defaults and derives the
 * starting status from the action through statusFor, then delegates to the full constructor, which
 * rejects a null action or status. equals, hashCode and toString all cover the same fourteen
 * fields, so two records are equal only when every field matches.
 */
package app.download.status;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class AppStatus {

    public String url;
    public String urlId;
    public String packageName;
    public String name;
    public long sizeInBytes;
    public boolean shouldWaitWifi;
    public AppAction action;
    public Long serverTimestamp;
    public DownloadStatus status;
    public Integer sessionId;
    public long createdTimestamp;
    public boolean isPendingDownload;
    public String version;
    public Long id;

    @Override
    public final String toString() {
        return "AppStatus(url=" + this.url + ", urlId=" + this.urlId + ", packageName=" + this.packageName + ", name=" + this.name + ", sizeInBytes=" + this.sizeInBytes + ", shouldWaitWifi=" + this.shouldWaitWifi + ", action=" + this.action + ", serverTimestamp=" + this.serverTimestamp + ", status=" + this.status + ", sessionId=" + this.sessionId + ", createdTimestamp=" + this.createdTimestamp + ", isPendingDownload=" + this.isPendingDownload + ", version=" + this.version + ", id=" + this.id + ')';
    }

    public AppStatus() {
        // Every default bit is set, so the record gets action DOWNLOAD, status DOWNLOAD_REQUESTED
        // and createdTimestamp set to the current time, with every other field null, zero or
        // false; two such records made in different milliseconds are therefore not equal.
        this(null, null, null, null, 0L, false, null, null, null, 16383);
    }

    public AppStatus(String url, String urlId, String packageName, String name, long sizeInBytes, boolean shouldWaitWifi, AppAction action, Long serverTimestamp, DownloadStatus status, Integer sessionId, long createdTimestamp, boolean isPendingDownload, String version, Long id) {
        // Only action and status are checked, so every other reference field may be null; the
        // fields are public and non-final, so later assignments bypass these checks.
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(status, "status");
        this.url = url;
        this.urlId = urlId;
        this.packageName = packageName;
        this.name = name;
        this.sizeInBytes = sizeInBytes;
        this.shouldWaitWifi = shouldWaitWifi;
        this.action = action;
        this.serverTimestamp = serverTimestamp;
        this.status = status;
        this.sessionId = sessionId;
        this.createdTimestamp = createdTimestamp;
        this.isPendingDownload = isPendingDownload;
        this.version = version;
        this.id = id;
    }

    /**
     * Each set bit in defaults replaces one argument with its default: 1 url, 2 urlId, 4 packageName and
     * 8 name to null, 16 size to 0, 32 shouldWaitWifi to false, 64 action to DOWNLOAD, 128
     * serverTimestamp to null, 256 status derived from the action, 1024 createdTimestamp to now,
     * and 4096 version to null. sessionId, isPendingDownload and id always take null, false and
     * null. The no-arg constructor passes 16383, which sets all of these bits.
     */
    public AppStatus(String url, String urlId, String packageName, String name, long sizeInBytes, boolean shouldWaitWifi, AppAction action, Long serverTimestamp, String version, int defaults) {
        // With action INSTALL and defaults 256 (bit 64 clear), status becomes INSTALL_REQUESTED
        // while createdTimestamp stays 0 because bit 1024 is clear; the action argument must be
        // non-null unless bit 64 is set.
        this((defaults & 1) != 0 ? null : url, (defaults & 2) != 0 ? null : urlId, (defaults & 4) != 0 ? null : packageName, (defaults & 8) != 0 ? null : name, ((defaults & 16) != 0) ? 0L : sizeInBytes, ((defaults & 32) == 0) && shouldWaitWifi, (defaults & 64) != 0 ? AppAction.DOWNLOAD : action, (defaults & 128) != 0 ? null : serverTimestamp, (defaults & 256) != 0 ? statusFor(orDefaultAction(action, defaults)) : null, null, (defaults & 1024) != 0 ? System.currentTimeMillis() : 0L, false, (defaults & 4096) == 0 ? version : null, null);
    }

    /**
     * Repeats the bit 64 choice made for the action argument, so the derived status always matches
     * the action actually stored.
     */
    private static AppAction orDefaultAction(AppAction action, int defaults) {
        return ((defaults & 64) != 0) ? AppAction.DOWNLOAD : action;
    }

    /**
     * Maps by ordinal, so it depends on AppAction declaring DOWNLOAD, INSTALL, REMOVE in that
     * order; reordering or inserting constants changes which status each action gets, and a fourth
     * constant reaches the exception.
     */
    private static DownloadStatus statusFor(AppAction appAction) {
        int i = appAction.ordinal();
        if (i == 0) {
            return DownloadStatus.DOWNLOAD_REQUESTED;
        }
        if (i == 1) {
            return DownloadStatus.INSTALL_REQUESTED;
        }
        if (i == 2) {
            return DownloadStatus.REMOVE_REQUESTED;
        }
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final int hashCode() {
        String url = this.url;
        // Folds all fourteen fields in declaration order with the multiplier 31, counting null as
        // 0 and booleans as 1 or 0, matching the fields equals compares.
        int hashCode = (url == null ? 0 : url.hashCode()) * 31;
        String urlId = this.urlId;
        int hashCode2 = (hashCode + (urlId == null ? 0 : urlId.hashCode())) * 31;
        String packageName = this.packageName;
        int hashCode3 = (hashCode2 + (packageName == null ? 0 : packageName.hashCode())) * 31;
        String name = this.name;
        int a2 = (((hashCode3 + (name == null ? 0 : name.hashCode())) * 31 + Long.hashCode(this.sizeInBytes)) * 31 + (this.shouldWaitWifi ? 1 : 0)) * 31;
        int hashCode4 = (a2 + this.action.hashCode()) * 31;
        Long serverTimestamp = this.serverTimestamp;
        int hashCode5 = (hashCode4 + (serverTimestamp == null ? 0 : serverTimestamp.hashCode())) * 31;
        int hashCode6 = (hashCode5 + this.status.hashCode()) * 31;
        Integer sessionId = this.sessionId;
        int a3 = (((hashCode6 + (sessionId == null ? 0 : sessionId.hashCode())) * 31 + Long.hashCode(this.createdTimestamp)) * 31 + (this.isPendingDownload ? 1 : 0)) * 31;
        String version = this.version;
        int hashCode7 = (a3 + (version == null ? 0 : version.hashCode())) * 31;
        Long id = this.id;
        return (id == null ? 0 : id.hashCode()) + hashCode7;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppStatus)) {
            return false;
        }
        AppStatus appStatus = (AppStatus) obj;
        // Enums are compared by identity and nullable values with a null-safe equals; changing any
        // field after the record is placed in a hash-based collection changes its hash.
        return Intrinsics.areEqual(this.url, appStatus.url) && Intrinsics.areEqual(this.urlId, appStatus.urlId) && Intrinsics.areEqual(this.packageName, appStatus.packageName) && Intrinsics.areEqual(this.name, appStatus.name) && this.sizeInBytes == appStatus.sizeInBytes && this.shouldWaitWifi == appStatus.shouldWaitWifi && this.action == appStatus.action && Intrinsics.areEqual(this.serverTimestamp, appStatus.serverTimestamp) && this.status == appStatus.status && Intrinsics.areEqual(this.sessionId, appStatus.sessionId) && this.createdTimestamp == appStatus.createdTimestamp && this.isPendingDownload == appStatus.isPendingDownload && Intrinsics.areEqual(this.version, appStatus.version) && Intrinsics.areEqual(this.id, appStatus.id);
    }
}
