package app.mdm.internal;

import fragmentfix.FragmentContextFixEntryPoint;

import generated.GeneratedComponentMarker;

/**
 * Declares no members of its own and only joins the listed interfaces in one base type.
 */
public abstract class ActivityComponentBase implements CompletionCallback, FragmentContextFixEntryPoint, dagger.hilt.android.internal.managers.c_2.a_2, GeneratedComponentMarker {
}
