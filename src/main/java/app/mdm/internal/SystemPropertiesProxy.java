package app.mdm.internal;

import android.annotation.SuppressLint;

import kotlin.jvm.internal.Intrinsics;

import com.motorola.mdmclient.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches the hidden android.os.SystemProperties class through reflection.
 */
@SuppressLint({ "PrivateApi" })
public final class SystemPropertiesProxy
{
    public final boolean available;
    public final Method getMethod;
    public final Class<?> proxyClass;
    
    // The lookup runs once. If either the class or the method is missing, available is false, both
    // fields stay null, and getProperty always returns null.
    public SystemPropertiesProxy() {
        boolean available;
        Class<?> forName = null;
        Method method = null;
        try {
            forName = Class.forName("android.os.SystemProperties");
            method = forName.getMethod("get", String.class);
            available = true;
        }
        catch (ClassNotFoundException ex) {
            LogUtils.Companion.error("SystemPropertiesProxy", Intrinsics.stringPlus("Reflection error:ClassNotFoundException: ", ex.getMessage()));
            available = false;
        }
        catch (NoSuchMethodException ex2) {
            LogUtils.Companion.error("SystemPropertiesProxy", Intrinsics.stringPlus("Reflection error:NoSuchMethodException: ", ex2.getMessage()));
            available = false;
        }
        this.getMethod = method;
        this.proxyClass = forName;
        this.available = available;
    }
    
    public final String getProperty(final String s) {
        if (this.available) {
            try {
                final Method getMethod = this.getMethod;
                // available is true only when getMethod was found.
                if (getMethod != null) {
                    // get is static, so the receiver argument is ignored by invoke.
                    final Object invoke = getMethod.invoke(this.proxyClass, s);
                    // A result that is not a String is reported as null.
                    if (invoke instanceof String) {
                        return (String)invoke;
                    }
                    return null;
                }
                else {
                    throw new NullPointerException("Expression 'methodGet' must not be null");
                }
            }
            catch (IllegalAccessException | InvocationTargetException ex) {
                LogUtils.Companion.error("SystemPropertiesProxy", String.valueOf(ex));
            }
        }
        return null;
    }
}
