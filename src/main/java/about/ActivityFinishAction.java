/*
 * Zero-argument action that finishes the captured activity when invoked; BackButtonContent builds
 * one on each body run as its click handler.
 */
package about;

import androidx.activity.ComponentActivity;

public final class ActivityFinishAction extends ga.i_2 implements fa.a_2 {
    public final ComponentActivity activity;

    @Override
    public final Object k() {
        this.activity.finish();
        return v9.m_2.a;
    }

    public ActivityFinishAction(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
