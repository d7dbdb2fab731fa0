/*
 * Keeps values in one private SharedPreferences file. put picks the typed editor method from the
 * runtime class of the value, and get picks the typed getter from the runtime class of the
 * default, so a key must be read back with a default of the type it was written with. getString
 * and putString skip that dispatch. Every write ends in apply, so the in-memory value changes at
 * once and the disk write follows later.
 */
package dvr.oneed.com.ait_wifi_lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The camera link's saved values (Wi-Fi name and password, camera mode, product info). */
public class PrefsUtils {
    private static final String FILE_NAME = "ait_wifi_lib";

    /**
     * Each call looks the file up again by name; the fixed name and MODE_PRIVATE keep every method
     * on the same store.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores a String, Boolean, Integer, Long or Float; anything else is stored as its text. */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value also lands here and is stored as the text "null" rather than removing
            // the key.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /** Reads the value stored under key as the type of defaultValue. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Boolean) {
            // Example: put(ctx, "k", 5) then get(ctx, "k", 0) returns 5, but get(ctx, "k", 0L)
            // takes the Long branch and getLong throws ClassCastException on the stored int.
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(sp.getFloat(key, (Float) defaultValue));
        }
        // Any other default, null included, is cast to String, so a default such as a Double
        // throws ClassCastException here.
        return (T) sp.getString(key, (String) defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
