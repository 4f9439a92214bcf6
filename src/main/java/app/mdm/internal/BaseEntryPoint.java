package app.mdm.internal;

/**
 * Empty abstract type that only gathers these interfaces under one name.
 */
public abstract class BaseEntryPoint implements o8.f_2, p9.a_2.b_2, s9.a_2 {
}
