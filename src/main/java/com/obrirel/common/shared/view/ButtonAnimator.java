/*
 * Gives a view a press effect. On touch down it plays a shrink animation loaded from resources. On
 * release or cancel it plays a regrow animation. In both cases it first stops the other animation
 * if that one is still running.
 */
package com.obrirel.common.shared.view;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.obrirel.app.R;

public class ButtonAnimator implements View.OnTouchListener {
    private final View mView;
    private final AnimatorSet mReducer;
    private final AnimatorSet mRegainer;

    public ButtonAnimator(Context context, View view) {
        mView = view;
        // A clickable view consumes ACTION_DOWN, so the later UP and CANCEL events still reach
        // this listener.
        mView.setClickable(true);
        mReducer = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.reduce_size);
        mRegainer = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.regain_size);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (mRegainer.isRunning()) {
                    mRegainer.cancel();
                }
                mReducer.setTarget(mView);
                mReducer.start();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mReducer.isRunning()) {
                    // end jumps the shrink to its final values, so the regrow starts from the
                    // fully reduced size.
                    mReducer.end();
                }
                mRegainer.setTarget(mView);
                mRegainer.start();
                break;
            }
            default: {
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
