/*
 * Routes MainActivity callbacks by the index given at construction. a ignores its result, logs
 * whether installing unknown apps is now allowed, and lets the activity continue only when
 * requestMissingPermissions returns false. b reads a Boolean outcome: index 1 treats it as the
 * token fetch, and any other index as the Firebase token upload. d uploads the received token and
 * observes the reply with a new instance of index 3, so that reply lands in b's default branch.
 */
package app.mdm.internal;

import com.motorola.mdmclient.LogUtils;
import com.motorola.mdmclient.MainActivity;
import repository.MainRepository;

public final class MainResultObserver implements androidx.activity.result.c_2, androidx.lifecycle.w_2, d6.f_2 {
    public final int index;

    public final MainActivity activity;

    @Override
    public final void a(Object result) {
        if (activity.getPackageManager().canRequestPackageInstalls()) {
            LogUtils.Companion.info("MainActivity", "User provided permission to install unknown apps");
        } else {
            LogUtils.Companion.warn("MainActivity", "User didn't provide permission to install unknown apps");
        }
        if (!activity.requestMissingPermissions()) {
            activity.continueAfterPermissions();
        }
    }

    @Override
    public final void b(Object value) {
        switch (this.index) {
            case 1: {
                Boolean isGetTokenSuccessfully = (Boolean) value;
                if (isGetTokenSuccessfully) {
                    activity.onTokenFetched();
                } else {
                    activity.onSyncFailed();
                    activity.setLoading(false);
                }
                return;
            }
            default: {
                Boolean isSendFirebaseTokenSuccessfully = (Boolean) value;
                if (isSendFirebaseTokenSuccessfully) {
                    // Only a successful upload resets preferences_has_failed_to_sync to false; on
                    // failure onSyncFailed runs, loading is left as is, and the flag is not
                    // touched here.
                    l3.a_2.a(activity).edit().putBoolean("preferences_has_failed_to_sync", false).apply();
                } else {
                    activity.onSyncFailed();
                }
                return;
            }
        }
    }

    @Override
    public final void d(Object value) {
        MainRepository mainRepository = activity.mainRepository;
        mainRepository.sendFirebaseToken((String) value).e(activity, new MainResultObserver(activity, 3));
    }

    public MainResultObserver(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

}
