/*
 * Chooses the platform implementation from the Android SDK level, which SdkVersion reads once by
 * reflection when first used; defaultImplementation returns a new Sdk24Implementation at level 24
 * or above and a FallbackImplementation below it.
 */
package app.platform;

import base.PlatformDefaults;
import impl.FallbackImplementation;
import impl.Implementation;
import sdk24.Sdk24Implementation;

public class PlatformSelector extends PlatformDefaults {

    public static final class SdkVersion {

        // Build.VERSION.SDK_INT read by reflection; null when unavailable or not positive.
        public static final Integer sdkInt;

        static {
            Integer value;
            try {
                // Reflection lets the class load where android.os.Build is absent; any failure
                // here is caught and gives null.
                Object field = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (field instanceof Integer) {
                    value = (Integer) field;
                } else {
                    value = null;
                }
            } catch (Throwable throwable) {
                value = null;
            }
            sdkInt = value != null && value > 0 ? value : null;
        }
    }


    @Override
    public final Implementation defaultImplementation() {

        Integer sdkInt = SdkVersion.sdkInt;

        // An unknown SDK version also gets the API 24 implementation.
        boolean useSdk24 = sdkInt != null && sdkInt < 24 ? false : true;
        if (useSdk24) {
            // Level 23 takes the fallback branch, while 24 or a null level lands here.
            return new Sdk24Implementation();
        } else {
            return new FallbackImplementation();
        }
    }
}
