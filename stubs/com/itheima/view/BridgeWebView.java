package com.itheima.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Stand-in for the JS-bridge web view's BridgeWebView: a WebView whose pages call
 * jsInterface.invokeMethod(name, args); a(handler) registers the object whose method of that
 * name (taking String[]) runs on the main thread.
 */
public class BridgeWebView extends WebView {
    private Object handler;

    public BridgeWebView(Context context) {
        super(context);
        addJavascriptInterface(new Bridge(), "jsInterface");
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Bridge(), "jsInterface");
    }

    public void a(Object handler) {
        this.handler = handler;
    }

    /** The object pages reach as jsInterface. */
    public class Bridge {
        @JavascriptInterface
        public void invokeMethod(final String method, final String[] args) {
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    handler.getClass().getMethod(method, String[].class).invoke(handler, (Object) args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("jsInterface." + method, e);
                }
            });
        }
    }
}
