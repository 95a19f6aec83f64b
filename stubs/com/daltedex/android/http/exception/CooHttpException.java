// Stand-in for the maker's HTTP library error (not the real library).
package com.daltedex.android.http.exception;

public class CooHttpException extends Exception {
    public CooHttpException(Throwable cause) {
        super(cause);
    }
}
