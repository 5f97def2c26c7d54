package com.obrirel.common.shared;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * This class keeps track of the current activity and makes a reference of it.
 */
public class CurrentActivityInfo
{
    /**
     * Ordered oldest to newest; the last entry is the current activity.
     */
    private final static ArrayList<WeakReference<AppCompatActivity>> mActivityRefs = new ArrayList<>();

    /**
     * Gets the current activity
     *
     * @return  The AppCompatActivity from the static reference
     */
    public static AppCompatActivity get()
    {
        if (mActivityRefs.isEmpty())
        {
            return null;
        }
        // Returns null if the newest activity was already garbage-collected.
        return mActivityRefs.get(mActivityRefs.size() - 1).get();
    }

    public static void set(AppCompatActivity activity)
    {
        // Drops cleared references first, so findInList never matches a collected entry.
        updateList();

        int index = findInList(activity);
        if (index == -1)
        {
            // Weak references let destroyed activities be collected even if reset() is never
            // called.
            mActivityRefs.add(new WeakReference<>(activity));
        }
        else // to move it into the top
        {
            WeakReference<AppCompatActivity> weakRef = mActivityRefs.get(index);
            mActivityRefs.remove(index);
            mActivityRefs.add(weakRef);
        }
    }

    public static void reset(AppCompatActivity activity)
    {
        updateList();

        int index = findInList(activity);
        if (index != -1)
        {
            mActivityRefs.remove(index);
        }
    }

    /**
     * After a removal, i = -1 becomes 0 on the next pass, so no shifted element is skipped.
     */
    private static void updateList()
    {
        for (int i = 0; i < mActivityRefs.size(); i++)
        {
            if (mActivityRefs.get(i).get() == null)
            {
                mActivityRefs.remove(i);
                // restart the scan from the beginning
                i = -1;
            }
        }
    }

    private static int findInList(AppCompatActivity activity)
    {
        int index = -1;
        for (int i = 0; i < mActivityRefs.size(); i++)
        {
            // Matches by identity, not equals().
            if (mActivityRefs.get(i).get() == activity)
            {
                index = i;
                break;
            }
        }
        return index;
    }
}
