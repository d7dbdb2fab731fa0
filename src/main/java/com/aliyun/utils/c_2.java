package com.aliyun.utils;

/**
 * Holds the request callback.
 */
public class c_2 {

    /**
     * a(result, body) on success, a(code, errorCode, msg) on failure.
     */
    public interface d_2<T> {
        void a(T result, String msg);

        void a(int code, String errorCode, String msg);
    }
}
