// Stand-in for okhttputils' StringCallback: the reply body as text, delivered on the main thread by OkHttpUtils.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;

public abstract class StringCallback {
    /** Runs on the main thread before the request is sent. */
    public void onBefore(Request request) {
    }

    /** Runs on the main thread after onResponse or onError. */
    public void onAfter() {
    }

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(String response);
}
