/*
 * Action that builds an explicit Intent for LicenseActivity from the context captured at
 * construction and hands it, with null, to k2.a_2.a_3.b. SessionSection creates one from the
 * composer's context for its AboutItem.
 */
package about;

import android.content.Context;
import android.content.Intent;

import com.motorola.mdmclient.license.LicenseActivity;

public final class OpenLicenseAction extends ga.i_2 implements fa.a_2 {
    public final Context context;

    @Override
    public final Object k() {
        Context context = this.context;
        Intent licenseIntent = new Intent(
                this.context,
                LicenseActivity.class);
        k2.a_2.a_3.b(context, licenseIntent, null);
        return v9.m_2.a;
    }

    public OpenLicenseAction(Context context) {
        super(0);
        this.context = context;
    }
}
