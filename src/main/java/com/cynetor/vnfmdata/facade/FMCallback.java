/*
 * Pairs an optional success listener with an optional error listener for one asynchronous request.
 * Both listener classes have empty default methods, so callers subclass and override only the
 * outcome they care about. FMDataManager checks each field for null before calling it, so a null
 * listener just drops that outcome.
 */
package com.cynetor.vnfmdata.facade;

import com.cynetor.vncore.error.VNError;

public class FMCallback {

    // --------------------------------------------------- Member Variables ---------------------------------------------------

    public SuccessListener successListener;

    public ErrorListener errorListener;

    // --------------------------------------------------- Constructors ---------------------------------------------------
    public FMCallback(SuccessListener successListener, ErrorListener errorListener) {
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    // --------------------------------------------------- Classes ---------------------------------------------------
    public static class SuccessListener<T> {

        public void onResult(T object) {

        }
    }

    public static class ErrorListener {

        public void onError(VNError error) {

        }
    }
}
