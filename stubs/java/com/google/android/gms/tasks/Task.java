// Stand-in for com.google.android.gms.tasks.Task (Play services, which no registry here serves):
// a task that is already complete with a result, as the Firebase Messaging stand-in returns it.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult mResult;

    /**
     * Play services' Task is abstract; this one is built already complete.
     */
    public Task(TResult result) {
        mResult = result;
    }

    /** The listener gets the result on the main thread, after the caller's current work. */
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(mResult));
        return this;
    }
}
