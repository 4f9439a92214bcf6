/*
 * Reads Android system properties by reflection on the platform's SystemProperties class. The
 * constructor looks up the class and its get method once and records whether both were found.
 * getProperty then calls that method and returns its string result. It returns null when the
 * lookup failed, when the call throws an access or invocation error, or when the value is not a
 * String.
 */
package app.mdm.internal;

import android.annotation.SuppressLint;

import kotlin.jvm.internal.Intrinsics;

import com.motorola.mdmclient.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint({ "PrivateApi" })
public final class SystemPropertiesProxy
{
    // available is true only when both the class and its get method were found.
    public final boolean available;
    public final Method getMethod;
    public final Class<?> proxyClass;
    
    public SystemPropertiesProxy() {
        boolean available;
        Class<?> propertiesClass = null;
        Method method = null;
        try {
            // The class is not public API, so it is loaded by name.
            propertiesClass = Class.forName("android.os.SystemProperties");
            method = propertiesClass.getMethod("get", String.class);
            available = true;
        }
        catch (ClassNotFoundException ex) {
            LogUtils.Companion.error("SystemPropertiesProxy", Intrinsics.stringPlus("Reflection error:ClassNotFoundException: ", ex.getMessage()));
            available = false;
        }
        catch (NoSuchMethodException ex) {
            LogUtils.Companion.error("SystemPropertiesProxy", Intrinsics.stringPlus("Reflection error:NoSuchMethodException: ", ex.getMessage()));
            available = false;
        }
        // When a lookup fails, the class or method field stays null and available is false.
        this.getMethod = method;
        this.proxyClass = propertiesClass;
        this.available = available;
    }
    
    public final String getProperty(final String key) {
        if (this.available) {
            try {
                final Method getMethod = this.getMethod;
                if (getMethod != null) {
                    // get is static, so the receiver argument is ignored and only the key matters.
                    final Object value = getMethod.invoke(this.proxyClass, key);
                    // A value that is not a String returns null.
                    if (value instanceof String) {
                        return (String)value;
                    }
                    return null;
                }
                else {
                    // available is true only after getMethod returned a method, so this branch
                    // does not run in practice.
                    throw new NullPointerException("Expression 'methodGet' must not be null");
                }
            }
            catch (IllegalAccessException | InvocationTargetException ex) {
                // Access and invocation errors are logged and the method then returns null.
                LogUtils.Companion.error("SystemPropertiesProxy", String.valueOf(ex));
            }
        }
        return null;
    }
}
