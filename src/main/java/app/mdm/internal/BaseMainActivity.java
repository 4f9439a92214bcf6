package app.mdm.internal;

import about.AboutAction;

/**
 * Empty abstract type that only gathers these interfaces under one name.
 */
public abstract class BaseMainActivity implements AboutAction, t8.a_2, b9.e_2, b9.g_2, p9.a_2.a_3,
        dagger.hilt.android.internal.managers.f_2.a_2, s9.a_2 {
}
