/*
 * Wraps one Android SharedPreferences file opened in private mode with typed getters and setters,
 * plus whole-object storage as strings through MyUtils. Each getter reads straight from the file.
 * If the read throws, the getter logs the error through Logger and returns the caller's default.
 * Setters persist with apply, while remove and clear persist with commit.
 */
package com.obrirel.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrirel.common.utils.MyUtils;

import java.util.List;

public class SharedPrefs
{
    public final static String DEFAULT_PREFS = "com.obrirel.test";

    private final SharedPreferences mPrefs;
    /**
     * Created once in the constructor and reused by every setter, remove and clear. Each chain
     * ends in apply or commit, so its edit is written.
     */
    private final SharedPreferences.Editor mEditor;

    /**
     * Builds a new wrapper on each call. Android hands back the same underlying preferences object
     * for the same name within a process, so separate wrappers see each other's writes.
     */
    public static SharedPrefs get(Context context)
    {
        return new SharedPrefs(context, DEFAULT_PREFS);
    }

    public static SharedPrefs get(Context context, String preferenceName)
    {
        return new SharedPrefs(context, preferenceName);
    }

    private SharedPrefs(Context context, String prefsName)
    {
        mPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
    }

    public boolean exists(String key)
    {
        return mPrefs.contains(key);
    }

    public void remove(String key)
    {
        // commit writes synchronously and returns once the change is stored, unlike the setters'
        // apply, which writes to disk in the background.
        mEditor.remove(key).commit();
    }

    public void clear()
    {
        mEditor.clear().commit();
    }

    public String getString(String key)
    {
        return getString(key, null);
    }

    /**
     * Android throws ClassCastException when the key holds another type, for example an int stored
     * by setInt. The catch logs it and falls back to defaultValue instead of propagating.
     */
    public String getString(String key, String defaultValue)
    {
        try
        {
            return mPrefs.getString(key, defaultValue);
        }
        catch (Throwable e)
        {
            Logger.recordException(e);
        }
        return defaultValue;
    }

    public void setString(String key, String value)
    {
        // apply updates the in-memory map at once, so a following getString already sees the
        // value.
        mEditor.putString(key, value).apply();
    }

    public int getInt(String key)
    {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue)
    {
        try
        {
            return mPrefs.getInt(key, defaultValue);
        }
        catch (Throwable e)
        {
            Logger.recordException(e);
        }
        return defaultValue;
    }

    public void setInt(String key, int value)
    {
        mEditor.putInt(key, value).apply();
    }

    public boolean getBoolean(String key)
    {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue)
    {
        try
        {
            return mPrefs.getBoolean(key, defaultValue);
        }
        catch (Throwable e)
        {
            Logger.recordException(e);
        }
        return defaultValue;
    }

    public void setBoolean(String key, boolean value)
    {
        mEditor.putBoolean(key, value).apply();
    }

    public float getFloat(String key)
    {
        return getFloat(key, 0);
    }

    public float getFloat(String key, float defaultValue)
    {
        try
        {
            return mPrefs.getFloat(key, defaultValue);
        }
        catch (Throwable e)
        {
            Logger.recordException(e);
        }
        return defaultValue;
    }

    public void setFloat(String key, float value)
    {
        mEditor.putFloat(key, value).apply();
    }

    public long getLong(String key)
    {
        return getLong(key, 0);
    }

    public long getLong(String key, long defaultValue)
    {
        try
        {
            return mPrefs.getLong(key, defaultValue);
        }
        catch (Throwable e)
        {
            Logger.recordException(e);
        }
        return defaultValue;
    }

    public void setLong(String key, long value)
    {
        mEditor.putLong(key, value).apply();
    }

    public <T> T getObject(Class<T> clazz)
    {
        return getObject("data", clazz);
    }

    /**
     * Returns null both when the key is absent and when getString falls back after a failed read.
     * Otherwise returns whatever MyUtils.deserializeObject yields for clazz.
     */
    public <T> T getObject(String key, Class<T> clazz)
    {
        String data = getString(key);
        if (data != null)
        {
            return MyUtils.deserializeObject(data, clazz);
        }
        return null;
    }

    public <T> List<T> getList(Class<T> clazz)
    {
        return getList("data", clazz);
    }

    public <T> List<T> getList(String key, Class<T> clazz)
    {
        String data = getString(key);
        if (data != null)
        {
            return MyUtils.deserializeList(data, clazz);
        }
        return null;
    }

    public void setObject(Object obj)
    {
        setObject("data", obj);
    }

    /**
     * Goes through setString, so the string is written with apply and can be read back by
     * getObject or getList under the same key.
     */
    public void setObject(String key, Object obj)
    {
        setString(key, MyUtils.serializeObject(obj));
    }
}
