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
        this(null, null, null, null, 0L, false, null, null, null, 16383);
    }

    /**
     * Only action and status are checked for null; every other reference field may be null.
     */
    public AppStatus(String str, String str2, String str3, String str4, long j, boolean z, AppAction appAction, Long l, DownloadStatus downloadStatus, Integer num, long j2, boolean z2, String str5, Long l2) {
        Intrinsics.checkNotNullParameter(appAction, "action");
        Intrinsics.checkNotNullParameter(downloadStatus, "status");
        this.url = str;
        this.urlId = str2;
        this.packageName = str3;
        this.name = str4;
        this.sizeInBytes = j;
        this.shouldWaitWifi = z;
        this.action = appAction;
        this.serverTimestamp = l;
        this.status = downloadStatus;
        this.sessionId = num;
        this.createdTimestamp = j2;
        this.isPendingDownload = z2;
        this.version = str5;
        this.id = l2;
    }

    /**
     * Each set bit in i replaces one argument with its default: 1 url, 2 urlId, 4 packageName and
     * 8 name to null, 16 size to 0, 32 shouldWaitWifi to false, 64 action to DOWNLOAD, 128
     * serverTimestamp to null, 256 status derived from the action, 1024 createdTimestamp to now,
     * and 4096 version to null. sessionId, isPendingDownload and id always take null, false and
     * null. The no-arg constructor passes 16383, which sets all of these bits.
     */
    public AppStatus(String str, String str2, String str3, String str4, long j, boolean z, AppAction appAction, Long l, String str5, int i) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3, (i & 8) != 0 ? null : str4, ((i & 16) != 0) ? 0L : j, ((i & 32) == 0) && z, (i & 64) != 0 ? AppAction.DOWNLOAD : appAction, (i & 128) != 0 ? null : l, (i & 256) != 0 ? statusFor(orDefaultAction(appAction, i)) : null, null, (i & 1024) != 0 ? System.currentTimeMillis() : 0L, false, (i & 4096) == 0 ? str5 : null, null);
    }

    /**
     * Applies the same action default as the 64 bit, so the derived status matches the action that
     * is actually stored.
     */
    private static AppAction orDefaultAction(AppAction appAction, int i) {
        return ((i & 64) != 0) ? AppAction.DOWNLOAD : appAction;
    }

    /**
     * Maps by ordinal, so reordering AppAction constants changes which status each action gets.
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

    /**
     * Covers every field that equals compares, with nulls counting as 0. Update both methods
     * together. Fields are public and mutable, so changing one changes the hash.
     */
    @Override
    public final int hashCode() {
        String str = this.url;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.urlId;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.packageName;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.name;
        int a2 = (((hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31 + Long.hashCode(this.sizeInBytes)) * 31 + (this.shouldWaitWifi ? 1 : 0)) * 31;
        int hashCode4 = (a2 + this.action.hashCode()) * 31;
        Long l = this.serverTimestamp;
        int hashCode5 = (hashCode4 + (l == null ? 0 : l.hashCode())) * 31;
        int hashCode6 = (hashCode5 + this.status.hashCode()) * 31;
        Integer num = this.sessionId;
        int a3 = (((hashCode6 + (num == null ? 0 : num.hashCode())) * 31 + Long.hashCode(this.createdTimestamp)) * 31 + (this.isPendingDownload ? 1 : 0)) * 31;
        String str5 = this.version;
        int hashCode7 = (a3 + (str5 == null ? 0 : str5.hashCode())) * 31;
        Long l2 = this.id;
        return (l2 == null ? 0 : l2.hashCode()) + hashCode7;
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
        return Intrinsics.areEqual(this.url, appStatus.url) && Intrinsics.areEqual(this.urlId, appStatus.urlId) && Intrinsics.areEqual(this.packageName, appStatus.packageName) && Intrinsics.areEqual(this.name, appStatus.name) && this.sizeInBytes == appStatus.sizeInBytes && this.shouldWaitWifi == appStatus.shouldWaitWifi && this.action == appStatus.action && Intrinsics.areEqual(this.serverTimestamp, appStatus.serverTimestamp) && this.status == appStatus.status && Intrinsics.areEqual(this.sessionId, appStatus.sessionId) && this.createdTimestamp == appStatus.createdTimestamp && this.isPendingDownload == appStatus.isPendingDownload && Intrinsics.areEqual(this.version, appStatus.version) && Intrinsics.areEqual(this.id, appStatus.id);
    }
}
