/*
 * Callback bound to one MainActivity whose k acts only on that activity's updateLayoutJob and
 * loading layout, and returns the constant v9.m_2.a rather than a computed value.
 */
package app.mdm.internal;

import android.view.View;

import com.motorola.mdmclient.MainActivity;

import pa.h1_2;

public final class ShowLoadingLambda extends ga.i_2 implements fa.a_2 {
    public final MainActivity activity;

    // Cancels the running update job and shows the loading layout again
    @Override
    public final Object k() {
        h1_2 job = this.activity.updateLayoutJob;
        job.b(null);
        this.activity.getBinding().loadingLayout.rootView.setVisibility(View.VISIBLE);
        return v9.m_2.a;
    }

    public ShowLoadingLambda(MainActivity activity) {
        super(0);

        this.activity = activity;
    }
}
