package app.mdm.internal;

/**
 * Empty abstract type that only gathers these interfaces under one name.
 */
public abstract class BaseComponentFragment implements l9.a_2, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, s9.a_2 {
}
