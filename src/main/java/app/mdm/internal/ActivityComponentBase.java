/*
 * Declares the abstract activity-level component type, joining the activity component with the
 * view-model and fragment-builder entry points; it adds no members.
 */
package app.mdm.internal;


public abstract class ActivityComponentBase implements dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
