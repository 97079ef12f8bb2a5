/*
 * Callbacks for start, success, failure and cancellation, each outcome carrying a string.
 */
package com.synovan;

public interface ResultListener {
    public void onStart();
    public void onSuccess(String result);
    public void onFailure(String result);
    public void onCancel(String reason);
}
