/*
 * Reports a token fetch outcome to MainActivity: b continues with onTokenFetched on true, while
 * false and any exception passed to c both mark the sync as failed and turn loading off, matching
 * the index 1 handling in MainResultObserver.
 */
package app.mdm.internal;

import com.motorola.mdmclient.MainActivity;

public final class TokenResultListener implements d6.e_2, androidx.lifecycle.w_2 {
    public final MainActivity activity;

    @Override
    public final void b(Object value) {
        Boolean isGetTokenSuccessfully = (Boolean) value;
        if (isGetTokenSuccessfully) {
            activity.onTokenFetched();
        } else {
            activity.onSyncFailed();
            activity.setLoading(false);
        }
    }

    @Override
    public final void c(Exception e) {
        activity.onSyncFailed();
        activity.setLoading(false);
    }

    public TokenResultListener(MainActivity activity) {
        this.activity = activity;
    }
}
