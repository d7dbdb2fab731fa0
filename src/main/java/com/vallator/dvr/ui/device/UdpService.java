/*
 * Binds one UDP socket on PORT at the first start and reads datagrams on a background thread. Each
 * datagram is posted to the main thread as UTF-8 text, and the static listener gets it only if the
 * static enabled flag is set when the post runs. Both are static and volatile, so any screen can
 * swap them while the thread runs. onDestroy closes the socket, which ends the receive loop.
 */
package com.vallator.dvr.ui.device;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Receives the camera's UDP messages (for example "sd_format" after a card format) on PORT and
 * hands each, as text, to the listener on the main thread while the service is enabled.
 */
public class UdpService extends Service {
    private static final String TAG = "UdpService";
    /** The port the camera sends its messages to. */
    public static final int PORT = 49154;

    public interface UdpListener {
        void onStreamStatus(String jsonResult);
    }

    private static volatile UdpListener listener;
    /**
     * Checked when the posted message runs, not when it arrives, and set back to true on each
     * start.
     */
    private static volatile boolean enabled = true;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DatagramSocket socket;
    private Thread receiveThread;

    public static void setListener(UdpListener udpListener) {
        listener = udpListener;
    }

    public static void setEnabled(boolean serviceEnabled) {
        enabled = serviceEnabled;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        enabled = true;
        // Only the first start creates the socket and thread; later starts only re-enable
        // delivery.
        if (receiveThread == null) {
            try {
                // Created unbound so that address reuse can be set before bind, where it takes
                // effect.
                socket = new DatagramSocket(null);
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress(PORT));
            } catch (IOException e) {
                Log.e(TAG, "onStartCommand: " + e.getMessage());
                // receiveThread stays null after a failed bind, so the next start tries to bind
                // again.
                return START_NOT_STICKY;
            }
            receiveThread = new Thread(this::receive, TAG);
            receiveThread.start();
        }
        return START_NOT_STICKY;
    }

    private void receive() {
        // One 1024-byte buffer is reused: longer datagrams are cut to 1024 bytes, and the text is
        // built before the next receive overwrites the buffer.
        byte[] buffer = new byte[1024];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                // close() in onDestroy makes receive throw, which ends the thread here.
                return;
            }
            final String message = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            mainHandler.post(() -> {
                UdpListener current = listener;
                if (enabled && current != null) {
                    current.onStreamStatus(message);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (socket != null) {
            socket.close();
        }
        receiveThread = null;
    }
}
