/*
 * Wraps one SharedPreferences file opened in private mode, with typed getters and setters and JSON
 * storage of objects through DialogShower. One editor is created with each instance and shared by
 * all its writes: puts save asynchronously with apply, while clearAll and remove save
 * synchronously with commit. Getters return the given default, or false, 0 or null, when the key
 * is absent or reading throws.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.DialogShower;

public class Preferences {
    public final SharedPreferences.Editor editor;
    public final SharedPreferences prefs;

    /**
     * Opens the file named com.obrirel.test; open lets the caller pick another name.
     */
    public static Preferences openDefault(Context context) {
        return new Preferences(context, "com.obrirel.test");
    }

    public static Preferences open(Context context, String name) {
        return new Preferences(context, name);
    }

    public Preferences(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void clearAll() {
        // The boolean result of commit is dropped, so a failed write is not reported.
        editor.clear().commit();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * In SharedPreferences, reading a key stored with another type throws ClassCastException; it
     * is logged here and the default is returned.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (Throwable th) {
            AppLog.logException(th);
            return defaultValue;
        }
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        try {
            return prefs.getInt(key, defaultValue);
        } catch (Throwable th) {
            AppLog.logException(th);
            return defaultValue;
        }
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        try {
            return prefs.getLong(key, defaultValue);
        } catch (Throwable th) {
            AppLog.logException(th);
            return defaultValue;
        }
    }

    /**
     * Returns null when the key is absent; otherwise the stored JSON string is turned back into an
     * instance of type.
     */
    public Object getObject(String key, Class type) {
        String json = getString(key);
        if (json != null) {
            return DialogShower.fromJson(json, type);
        }
        return null;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        try {
            return prefs.getString(key, defaultValue);
        } catch (Throwable th) {
            AppLog.logException(th);
            return defaultValue;
        }
    }

    public void remove(String key) {
        editor.remove(key).commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value).apply();
    }

    /**
     * Stores the JSON string from DialogShower.toJson, so getObject must later be given a matching
     * class.
     */
    public void putObject(String key, Object object) {
        putString(key, DialogShower.toJson(object));
    }

    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }
}
