package com.aliyun.utils;

/**
 * The request callback: onSuccess(result, body) on success, onFailure(code, errorCode, msg) on
 * failure.
 */
public interface RequestCallback<T> {
    void onSuccess(T result, String body);

    void onFailure(int code, String errorCode, String msg);
}
