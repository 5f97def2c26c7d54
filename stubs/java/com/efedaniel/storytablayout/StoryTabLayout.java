// Stand-in for com.efedaniel.storytablayout.StoryTabLayout (the StoryTabLayout library, which no
// registry here serves): the members the news story viewer calls, written from its use.
package com.efedaniel.storytablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A row of story bars, one per page of a ViewPager2. The bar of the current page fills up over the
 * bar duration, then the pager moves to the next page; after the last page the bars stop. Bars
 * before the current page are full, bars after it empty. A page picked by hand restarts its bar.
 */
public class StoryTabLayout extends View {
    private static final long TICK_MS = 50;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable mTick = this::tick;

    private ViewPager2 mPager;
    private int mBarDurationMs = 5000;
    private int mCurrent;
    // Time the current bar has run, up to the last pause, and when it was last resumed.
    private long mElapsedMs;
    private long mResumedAt;
    private boolean mStarted;
    private boolean mPaused;
    private boolean mFinished;

    public StoryTabLayout(Context context) {
        super(context);
    }

    public StoryTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager2(ViewPager2 pager) {
        mPager = pager;
        mCurrent = pager.getCurrentItem();
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position != mCurrent) {
                    mCurrent = position;
                    restartBar();
                }
            }
        });
        invalidate();
    }

    public void setBarDurationInMs(int durationMs) {
        mBarDurationMs = Math.max(1, durationMs);
    }

    /** Starts the current bar from empty. */
    public void start() {
        mStarted = true;
        mPaused = false;
        restartBar();
    }

    public void pause() {
        if (!mStarted || mPaused) {
            return;
        }
        mPaused = true;
        mElapsedMs = elapsed();
        mHandler.removeCallbacks(mTick);
    }

    public void resume() {
        if (!mStarted || !mPaused) {
            return;
        }
        mPaused = false;
        mResumedAt = SystemClock.uptimeMillis();
        schedule();
    }

    private void restartBar() {
        mElapsedMs = 0;
        mResumedAt = SystemClock.uptimeMillis();
        mFinished = false;
        mHandler.removeCallbacks(mTick);
        if (mStarted && !mPaused) {
            schedule();
        }
        invalidate();
    }

    private void schedule() {
        if (!mFinished) {
            mHandler.postDelayed(mTick, TICK_MS);
        }
    }

    private long elapsed() {
        if (mFinished) {
            return mBarDurationMs;
        }
        return mPaused ? mElapsedMs : mElapsedMs + SystemClock.uptimeMillis() - mResumedAt;
    }

    private int count() {
        RecyclerView.Adapter<?> adapter = mPager != null ? mPager.getAdapter() : null;
        return adapter != null ? adapter.getItemCount() : 0;
    }

    private void tick() {
        if (elapsed() >= mBarDurationMs) {
            if (mCurrent + 1 < count()) {
                // onPageSelected restarts the bar of the next page
                mPager.setCurrentItem(mCurrent + 1);
                return;
            }
            mFinished = true;
        } else {
            schedule();
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float gap = getResources().getDisplayMetrics().density * 4;
        float width = (getWidth() - gap * (count - 1)) / count;
        float height = getHeight();
        float fill = Math.min(1f, elapsed() / (float) mBarDurationMs);
        for (int i = 0; i < count; i++) {
            float left = i * (width + gap);
            mPaint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawRect(left, 0, left + width, height, mPaint);
            float part = i < mCurrent ? 1f : (i == mCurrent ? fill : 0f);
            mPaint.setColor(Color.WHITE);
            canvas.drawRect(left, 0, left + width * part, height, mPaint);
        }
    }
}
