/*
 * Small helpers, plus the code that saves, partly clears and signs out the user kept in the app's
 * private preferences, under the same keys MyGlobal reads at start.
 */
package org.selrivo;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvorio.wsy.GlobalConst;
import com.elvorio.wsy.MyGlobal;
import com.elvorio.wsy.UserInfo;
import com.elvorio.wsy.UtilsMe;

import java.util.Calendar;

public final class MyUtil {

    // Keys of the signed-in user in the "preference_wsy" preferences; MyGlobal reads them back on start.
    public static final String KEY_USER_IDX = "user_idx";
    public static final String KEY_USER_PHONE = "user_phone";
    public static final String KEY_USER_PASSWORD = "user_password";

    public static boolean isEmpty(String str) {
        // Only null and "" count as empty; a string of spaces does not.
        return str == null || str.equals("");
    }

    /**
     * Today's 00:00, local time, in milliseconds.
     */
    public static long getTodayTimestamp() {
        // Uses the default time zone: called at 15:42:10.123 local time, it returns that day's
        // 00:00:00.000 in that zone.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static void saveUserPasswordInfo(Context context) {
        // Casts the application to MyGlobal, which throws for any other application class.
        UserInfo user = ((MyGlobal) context.getApplicationContext()).user;
        // commit writes before it returns, so a restart right after this finds the new values.
        getPreferences(context).edit()
                .putLong(KEY_USER_IDX, user.getUserIdx())
                .putString(KEY_USER_PHONE, user.getUserPhone())
                .putString(KEY_USER_PASSWORD, user.getUserPassword())
                .commit();
    }

    public static void clearUserPassword(Context context) {
        // Removes only the password and keeps idx and phone, so on the next start MyGlobal
        // rebuilds the user with an empty password.
        getPreferences(context).edit().remove(KEY_USER_PASSWORD).commit();
    }

    public static void processLogout(Context context) {
        // Only the login flag changes here; the kept user and password stay as they are.
        UtilsMe.setIsLogin(context, false);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
