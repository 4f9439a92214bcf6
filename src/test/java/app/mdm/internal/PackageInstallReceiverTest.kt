package app.mdm.internal

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.google.gson.JsonArray
import com.motorola.mdmclient.MainService
import com.motorola.mdmclient.secretlist.data.SecretListObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties
import preferences.SecretListPreferences
import repository.TokenRepository
import repository.await

@RunWith(RobolectricTestRunner::class)
class PackageInstallReceiverTest {

    private lateinit var backend: BackendStandIn
    private lateinit var app: Application

    @Before
    fun start() {
        backend = BackendStandIn.start()
        ShadowSystemProperties.override("debug.mdm_base_url", backend.baseUrl())
        app = ApplicationProvider.getApplicationContext()
        Robolectric.buildService(MainService::class.java).create()
    }

    @After
    fun stop() = backend.stop()

    /** The package installer's broadcast for a package the given installer installed. */
    private fun install(packageName: String, installer: String) {
        // Records the given installer as both the initiating and the installing package of the
        // app.
        shadowOf(app.packageManager).setInstallSourceInfo(packageName, installer, installer)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$packageName")))
        // Runs the queued broadcast delivery on the main looper, so the receiver has handled it
        // when this returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun stored() = SecretListPreferences.getCustomSharePreferenceObject(app)

    @Test
    fun aCompanyAppInstallIsSentToTheBackendWhichAnswersTheSecretList() {
        assertEquals(true, TokenRepository(app).requestToken().await())
        install("com.corp.wms.scanner", "com.google.android.packageinstaller")
        // The report and its answer do not complete on this thread, so this polls every 20 ms for
        // up to 20 seconds until a secret list is stored.
        val deadline = System.currentTimeMillis() + 20_000
        while (stored().secretList.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)

        assertEquals(SecretListObject(arrayListOf("com.corp.wms.scanner"), arrayListOf()), stored())
        // Exactly one request reached the backend, and its body is a JSON array holding the
        // installed package name.
        assertEquals(listOf(JsonArray().apply { add("com.corp.wms.scanner") }), backend.received("mdm-client/in-company-apps"))
    }

    @Test
    fun aPackageFromAnotherInstallerOrAlreadyListedIsIgnored() {
        // Stores the scanner as already listed, so the second install below is a duplicate.
        SecretListPreferences.setCustomSharePreferenceObject(app, SecretListObject(arrayListOf("com.corp.wms.scanner")))
        install("com.corp.wms.other", "com.android.vending")
        install("com.corp.wms.scanner", "com.google.android.packageinstaller")

        assertEquals(SecretListObject(arrayListOf("com.corp.wms.scanner"), arrayListOf()), stored())
        // Neither install reached the backend: one came from another installer, and the other was
        // already listed.
        assertEquals(0, backend.requestCount("mdm-client/in-company-apps"))
    }
}
