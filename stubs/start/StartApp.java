package start;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendStandIn;

import com.google.firebase.provider.FirebaseInitProvider;
import com.motorola.mdmclient.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Stands in for the device the app is launched on, for the README's start command (run through
 * surefire with -Dtest=StartApp; its name keeps it out of the normal test run). Robolectric has
 * created MainApp; this starts the backend stand-in on loopback, points the base-URL setting at it,
 * creates the manifest's FirebaseInitProvider as Android would at process start, launches
 * MainActivity up to resumed, prints the texts its first screen shows, and ends.
 */
@RunWith(RobolectricTestRunner.class)
public final class StartApp {

    @Test
    public void start() throws Exception {
        final BackendStandIn backend = BackendStandIn.start();
        try {
            ShadowSystemProperties.override("debug.mdm_base_url", backend.baseUrl());
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.motorola.mdmclient.rel.firebaseinitprovider");
            final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getName()
                    + " and " + activity.getClass().getName() + " (resumed), backend stand-in at " + backend.baseUrl());
            System.out.println("The first screen shows:");
            print(activity.getWindow().getDecorView());
        } finally {
            backend.stop();
        }
    }

    private static void print(final View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
