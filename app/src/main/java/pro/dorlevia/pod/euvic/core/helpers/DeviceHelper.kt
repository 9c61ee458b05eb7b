/*
 * Reads device, network, battery and build facts for the rest of the app through one static
 * companion. Most lookups use either a passed `Context` or the global `AppMain` context and wrap
 * the work in try/catch. On failure each returns a fixed fallback such as `false`, `0`, `-1` or an
 * empty string, except `version`, which rethrows. Wi-Fi and mobile state both go through
 * `getNetworkInfo`, which throws when no network is active, so their catch blocks turn "offline"
 * into `false`. Every call reads fresh system state, and nothing is cached between calls.
 */
package pro.dorlevia.pod.euvic.core.helpers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.telephony.gsm.GsmCellLocation
import java.util.Locale
import pro.dorlevia.pod.euvic.AppMain

class DeviceHelper
{
    companion object
    {
        // True only when the lowercased manufacturer equals the fixed name exactly, so any other
        // spelling or a suffix gives false.
        val isPm: Boolean
            get() = Build.MANUFACTURER.toLowerCase(Locale.getDefault()) == "pointmobile"

        val apiLevel: Int
            get()
            {
                return try
                {
                    Build.VERSION.SDK_INT
                }
                catch (e: Throwable)
                {
                    -1
                }
            }

        fun getImei(context: Context): String
        {
            return try
            {
                // On Q and above the value is `Settings.Secure.ANDROID_ID`, not a telephony
                // identifier; up to O it is `deviceId`, and in between it is `imei`. Any
                // exception, such as a missing telephony permission, yields an empty string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O)
                    (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
                else
                    (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).imei
            }
            catch (e: Throwable)
            {
                ""
            }

        }

        val CID: Int
            get()
            {
                // The cast to `GsmCellLocation` throws when the location is a different type or
                // null, so non-GSM or unknown cells give 0.
                return try
                {
                    ((AppMain
                        .instance
                        .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                        .cellLocation as GsmCellLocation
                            ).cid
                }
                catch (e: Throwable)
                {
                    0
                }
            }

        val LAC: Int
            get()
            {
                // Reads the same way as `CID` and gives the same 0 fallback.
                return try
                {
                    ((AppMain
                        .instance
                        .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                        .cellLocation as GsmCellLocation
                            ).lac
                }
                catch (e: Throwable)
                {
                    0
                }
            }

        val wiFiState: Boolean
            get()
            {
                try
                {
                    // A null app context or a missing active network throws here, and the catch
                    // below turns it into false.
                    val networkInfo = getNetworkInfo(AppMain.appContext!!)
                    return networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_WIFI
                }
                catch (ignored: Throwable) {}

                return false
            }

        val version: String
            get()
            {
                try
                {
                    val packageManager = AppMain.appContext?.packageManager
                    val info = packageManager?.getPackageInfo(AppMain.appContext?.packageName ?: "", 0)

                    return info?.versionName ?: ""
                }
                catch (e: Throwable)
                {
                    throw e
                }
            }

        val systemVersion: String
            get()
            {
                try
                {
                    return android.os.Build.VERSION.CODENAME + " " + android.os.Build.VERSION.RELEASE
                }
                catch (e: Throwable)
                {
                }

                return ""
            }

        val manufacturerAndModel: String
            get()
            {
                val manufacturer = android.os.Build.MANUFACTURER
                val model = android.os.Build.MODEL
                // The check is case-sensitive: "Acme" with model "Acme X1" gives "Acme X1", while
                // model "X1" gives "Acme X1" and "acme X1" gives "Acme acme X1".
                return if (model.startsWith(manufacturer))
                    model
                else
                    "$manufacturer $model"
            }

        val mobileState: Boolean
            get()
            {
                try
                {
                    // Follows the same path as `wiFiState` but checks for `TYPE_MOBILE`, so a
                    // Wi-Fi connection gives false here.
                    val networkInfo = getNetworkInfo(AppMain.appContext!!)
                    return networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_MOBILE
                }
                catch (ignored: Throwable)
                {
                }

                return false
            }

        private fun getNetworkInfo(context: Context): NetworkInfo
        {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // Throws when there is no active network, and callers rely on that to report false.
            return cm.activeNetworkInfo!!
        }

        fun batteryPercent():  String
        {
            var percent = ""
            try
            {
                val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                // Passing a null receiver registers nothing and only returns the last sticky
                // battery intent. The result is null if the context is null.
                val batteryStatus = AppMain.appContext?.registerReceiver(null, ifilter)
                if (batteryStatus != null)
                {
                    val level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                    val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                    // The value is multiplied by 100 before the division so the integer product
                    // keeps its precision. For example, level 170 and scale 200 give 85.0, and the
                    // string returned is "85.0", not "85".
                    val batteryPct = level * 100 / scale.toDouble()

                    percent = Math.floor(batteryPct).toString()
                }
            }
            catch (ignored: Throwable)
            {
            }

            return percent
        }

        val isCharging: Boolean
            get()
            {
                try
                {
                    val ifilter: IntentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                    val batteryStatus: Intent? = AppMain.appContext!!.registerReceiver(null, ifilter)
                    val chargePlug: Int? = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                    // A missing sticky intent makes `chargePlug` null, and a missing extra gives
                    // -1. Neither matches a plug constant, so both give false.
                    return (chargePlug == BatteryManager.BATTERY_PLUGGED_USB
                            || chargePlug == BatteryManager.BATTERY_PLUGGED_AC
                            || chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS)
                }
                catch (ignored: Throwable)
                {
                }

                return false
            }

        fun gpsEnabled(): Boolean
        {
            return false
        }
    }
}
