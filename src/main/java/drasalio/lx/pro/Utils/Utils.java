package drasalio.lx.pro.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Preferences shared by every screen and the background service, the network check, alerts and
 * the date texts that callers compare with.
 */
public class Utils {

    private Context context;
    private SharedPreferences preferences;

    public Utils(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isNetConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A missing key reads as the literal "", which some callers test by identity.
     */
    public String getPreference(String key) {
        return preferences.getString(key, "");
    }

    /**
     * A null value removes the key.
     */
    public void setPreference(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void setStringPrefrences(String key, String value) {
        setPreference(key, value);
    }

    public void setIntPrefrences(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    /**
     * A missing key reads as 0.
     */
    public int getIntPref(String key) {
        return preferences.getInt(key, 0);
    }

    public void showAlertMessage(String buttonLabel, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(buttonLabel, null).show();
    }

    /**
     * Today as ddMMMyyyy, e.g. 05Mar2021, the form VehicleListAdapter compares with.
     */
    public String getCurrentDate() {
        return new SimpleDateFormat("ddMMMyyyy").format(new Date());
    }

    /**
     * A stored speed, or 0 when it is missing, empty or the text "null", as the maps allow.
     */
    public static float speedOf(String speed) {
        return speed == null || speed.isEmpty() || speed.equals("null") ? 0 : Float.parseFloat(speed);
    }

    /**
     * Today's local midnight as yyyy-MM-dd 00:00:00, the form the location sync stores.
     */
    public String getCurrentDateForLocations() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
    }
}
