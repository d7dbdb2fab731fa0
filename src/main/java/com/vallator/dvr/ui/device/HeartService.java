/*
 * Sends a heartbeat request through the shared HTTP client every 2000 ms while the service is
 * started; the results are only logged. The timer and task fields act as the running flag, so
 * repeated start commands keep a single schedule. onDestroy cancels the schedule before touching
 * the app-wide state in DvrApp. Binding is not supported.
 */
package com.vallator.dvr.ui.device;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.vallator.dvr.app.DvrApp;
import com.zhy.http.okhttp.callback.StringCallback;

import dvr.oneed.com.ait_wifi_lib.api.HttpClient;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class HeartService extends Service {

    private static final String TAG = "HeartService";

    private Timer timer;
    private TimerTask timerTask;


    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so the service is only usable through start commands.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The heartbeat stops first, so no further request is scheduled while the shared app state
        // below is changed.
        stopHeartbeat();

        try {
            if (DvrApp.currentDevice != null && DvrApp.isConnected) {
                DvrApp.currentDevice = null;
            }
            // The app exits only when exitOnDestroy and isConnected are both set. Any exception
            // from these steps is caught and printed, so onDestroy still reaches its final log.
            if (DvrApp.exitOnDestroy && DvrApp.isConnected) {
                DvrApp.exitApp();
                Log.i(TAG, "app销毁");
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        Log.i(TAG, "onDestroy: 心跳销毁");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startHeartbeat(this);
        return super.onStartCommand(intent, flags, startId);
    }

    private void startHeartbeat(Context context) {

        // Each field is created only when null. A second onStartCommand while running therefore
        // leaves the existing schedule alone. stopHeartbeat nulls both fields because a cancelled
        // Timer cannot be scheduled again.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    sendHeartbeat(context);
                }
            };

            // A delay of 0 sends the first heartbeat at once, then one every 2000 ms on the
            // Timer's own background thread.
            timer.schedule(timerTask, 0, 2000);

            Log.e(TAG, "心跳2秒每次");
        }
    }

    private void stopHeartbeat() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

    }


    /**
     * Runs on the Timer thread, with the service itself as the context. Both callbacks only log
     * the reply or error alongside the connection flag, so a failed beat neither stops the timer
     * nor changes any state.
     */
    private void sendHeartbeat(Context context) {
        HttpClient.getInstance().heartbeat(context, 1, new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                Log.i(TAG, "onError: 心跳错误-" + DvrApp.isConnected + "--" + e.getMessage());

            }

            @Override
            public void onResponse(String s) {
                Log.i(TAG, "onResponse: 心跳-------" + DvrApp.isConnected + "--------" + s);
            }
        });
    }
}
