/*
 * Declares the abstract fragment-level component type, combining the fragment component with the
 * view-model factory entry point.
 */
package app.mdm.internal;

public abstract class FragmentComponentBase implements dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
