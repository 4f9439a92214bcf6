/*
 * Exercises LogsCollector under Robolectric. The first test starts MainService and waits for the
 * collector to write the auto-time setting and the last power-on time into its preferences. The
 * second sets up Wi-Fi, telephony, an account and a sticky battery broadcast, then checks the JSON
 * that Gson makes from collect(). Times are stored as text with a zone offset and checked against
 * the current clock with a one-minute tolerance.
 */
package logs

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.motorola.mdmclient.MainService
import com.motorola.mdmclient.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LogsCollectorTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Parses yyyy-MM-dd'T'HH:mm:ssXXX text, offset included, to epoch millis; a null argument
     * fails at the first !!, and unparseable text throws ParseException.
     */
    private fun millis(time: String?) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(time!!)!!.time

    @Test
    fun serviceStartRecordsThePowerOnAndCollectsTheDeviceState() {
        // Set before the service is created, so the collector reads 1 and stores true.
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
        Robolectric.buildService(MainService::class.java).create()
        val logs = app.getSharedPreferences(LogsCollector.PREFERENCES_NAME, 0)
        // The service writes these values asynchronously, so the test polls until the key appears.
        waitUntil { logs.contains(LogsCollector.KEY_AUTO_TIME) }
        assertEquals(true, logs.getBoolean(LogsCollector.KEY_AUTO_TIME, false))
        // Switched on now minus the time since boot, which has only just begun here.
        assertTrue(Math.abs(millis(logs.getString(LogsCollector.KEY_LAST_POWER_ON, null)) - System.currentTimeMillis()) < 60_000)
    }

    @Test
    fun collectReadsTheDeviceThroughAndroidsApis() {
        app.getSystemService(WifiManager::class.java)!!.isWifiEnabled = true
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        telephony.setSimState(TelephonyManager.SIM_STATE_READY)
        telephony.setIsNetworkRoaming(true)
        telephony.setDataEnabled(false)
        shadowOf(AccountManager.get(app)).addAccount(Account("user@corp.example", "com.corp"))
        // Level 40 on a scale of 50 is expected as 40 * 100 / 50 = 80 percent, and temperature 412
        // in tenths of a degree as 412 / 10 = 41.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
            .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 412))
        val collector = LogsCollector(app)
        // A power-off is recorded first, so power_status in the collected data has a stored value
        // to compare.
        collector.updatePowerOff()

        val json = Gson().toJsonTree(collector.collect()).asJsonObject
        assertEquals("ON", json["wifi_status"].asString)
        // Mobile data disabled on the telephony shadow reads "OFF" even though the SIM is ready.
        assertEquals("OFF", json["mobile_data_status"].asString)
        assertEquals("READY", json["simcard_status"].asString)
        assertEquals(true, json["roaming_status"].asBoolean)
        assertEquals(false, json["auto_time_zone"].asBoolean)
        assertEquals("""[{"account_type":"com.corp","account_name":"user@corp.example"}]""", json["accounts"].toString())
        assertEquals("""{"battery_level":80,"battery_health":"OVERHEAT","battery_temperature":41}""", json["battery_status"].toString())
        assertTrue(Math.abs(millis(json["current_time_date"].asString) - System.currentTimeMillis()) < 60_000)
        // The collected power-off time must be the same string that readPowerStatus returns from
        // storage.
        assertEquals(collector.readPowerStatus().lastPowerOff, json["power_status"].asJsonObject["last_power_off"].asString)
    }
}
