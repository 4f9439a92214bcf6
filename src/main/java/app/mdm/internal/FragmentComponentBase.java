package app.mdm.internal;

import generated.GeneratedComponentMarker;

import viewmodels.ViewModelFactoryLookup;

/**
 * Declares no members; subclasses supply the view-model map access.
 */
public abstract class FragmentComponentBase implements ViewModelFactoryLookup.MapAccess, GeneratedComponentMarker {
}
