// Stand-in for the maker's HTTP library callback (not the real library).
package com.daltedex.android.http.callback;

import com.daltedex.android.http.exception.CooHttpException;

public abstract class SimpleCallBack<T> {
    public abstract void onError(CooHttpException e);

    public abstract void onSuccess(T t);
}
