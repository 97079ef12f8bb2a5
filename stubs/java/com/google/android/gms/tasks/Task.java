// Stand-in for com.google.android.gms.tasks.Task of Google Play services tasks: a task that is already complete; listeners hear it on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final boolean mSuccessful;

    public Task(boolean successful) {
        mSuccessful = successful;
    }

    public boolean isSuccessful() {
        return mSuccessful;
    }

    /**
     * Always complete, unlike Play services tasks.
     */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        sMainHandler.post(() -> listener.onComplete(this));
        return this;
    }
}
