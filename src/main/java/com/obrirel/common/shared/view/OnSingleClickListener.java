/*
 * Drops repeated clicks. With a positive delay, a click fires only if more than delay ms have
 * passed since the last accepted one. With no delay, only the first click ever fires, and timeDiff
 * is 0.
 */
package com.obrirel.common.shared.view;

import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener
{
    private final long mDelay;
    private long mLastClickTime;
    private boolean mAlreadyClicked = false;

    public OnSingleClickListener(long delay)
    {
        mDelay = delay;
    }

    public OnSingleClickListener()
    {
        mDelay = 0;
    }

    public abstract void onSingleClick(View v, long timeDiff);

    @Override
    public final void onClick(final View v)
    {
        long diffTime = 0;
        if (mDelay > 0)
        {
            final long currentTime = System.currentTimeMillis();
            diffTime = currentTime - mLastClickTime;
            // For example, with delay 500 and a click accepted at 1000 ms, a click at 1400 (diff
            // 400) is dropped without moving mLastClickTime, and one at 1600 (diff 600) fires.
            if (diffTime <= mDelay)
                return;

            mLastClickTime = currentTime;
        }
        else if (mAlreadyClicked)
            return;

        mAlreadyClicked = true;
        onSingleClick(v, diffTime);
    }
}
