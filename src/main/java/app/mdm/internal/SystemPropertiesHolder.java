/*
 * Holds one SystemPropertiesProxy, created when the holder is constructed.
 */
package app.mdm.internal;

public final class SystemPropertiesHolder {
    public final SystemPropertiesProxy systemProperties;

    public SystemPropertiesHolder() {
        this.systemProperties = new SystemPropertiesProxy();
    }
}
