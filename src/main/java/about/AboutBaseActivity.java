package about;

import androidx.activity.ComponentActivity;

/**
 * Base of the About screen. The screen is drawn with Compose, so a ComponentActivity is all it
 * needs; it has no action bar of its own and draws its app bar itself.
 */
public abstract class AboutBaseActivity extends ComponentActivity {
}
