/*
 * Fetches the live source's time line over HTTP with OkHttp and hands the parsed PlayTimeInfo, or
 * an error, to the callback on the main thread. Callers set any of the optional referrer, timeout,
 * proxy, user agent and extra headers, then call send(). Each send builds a new client and request
 * from the fields as they stand at that moment, so a setter called afterwards affects only later
 * sends. The call runs on OkHttp's own thread, and every outcome is posted through mainHandler.
 */
package app.live.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.source.LiveShiftSource;
import com.aliyun.utils.RequestCallback;

import app.live.timeline.PlayTimeInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the live source's time server for the current time and the time line, and hands the parsed
 * PlayTimeInfo to the callback on the main thread.
 */
public class TimeRequest {

    private final LiveShiftSource source;
    private final RequestCallback<PlayTimeInfo> callback;
    /**
     * Bound to the main looper so the callback runs on the UI thread, whichever thread OkHttp
     * answers on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String referrer;
    private int timeout;
    private String httpProxy;
    private String userAgent;
    private String[] customHeaders;

    public TimeRequest(Context context, LiveShiftSource source, RequestCallback<PlayTimeInfo> callback) {
        this.source = source;
        this.callback = callback;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setHttpProxy(String httpProxy) {
        this.httpProxy = httpProxy;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setCustomHeaders(String[] customHeaders) {
        this.customHeaders = customHeaders;
    }

    public void send() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // Zero or less leaves no call timeout set on the builder.
        if (timeout > 0) {
            client.callTimeout(timeout, TimeUnit.MILLISECONDS);
        }
        if (httpProxy != null && !httpProxy.isEmpty()) {
            URI proxy = URI.create(httpProxy.contains("://") ? httpProxy : "http://" + httpProxy);
            client.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.getHost(), proxy.getPort())));
        }
        Request.Builder request = new Request.Builder().url(source.getTimeLineUrl());
        if (referrer != null && !referrer.isEmpty()) {
            request.header("Referer", referrer);
        }
        if (userAgent != null && !userAgent.isEmpty()) {
            request.header("User-Agent", userAgent);
        }
        if (customHeaders != null) {
            for (String line : customHeaders) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    // Only lines with a colon after at least one character are used; "X-Id: 7"
                    // adds name X-Id and value 7, and addHeader keeps repeats of a name rather
                    // than replacing them.
                    request.addHeader(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        }
        client.build().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure has no HTTP status, so code -1 and an empty error code are
                // reported.
                fail(-1, "", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read before the status check so the server's error body reaches onFailure as the
                // message.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    fail(response.code(), String.valueOf(response.code()), body);
                    return;
                }
                try {
                    final PlayTimeInfo info = PlayTimeInfo.fromJson(new JSONObject(body));
                    mainHandler.post(() -> callback.onSuccess(info, body));
                } catch (JSONException e) {
                    // Malformed JSON is reported with the HTTP code and the error code json.
                    fail(response.code(), "json", e.getMessage());
                }
            }
        });
    }

    private void fail(final int code, final String errorCode, final String msg) {
        mainHandler.post(() -> callback.onFailure(code, errorCode, msg));
    }
}
