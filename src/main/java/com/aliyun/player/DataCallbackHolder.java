/*
 * Keeps one lazily created holder whose callback, set through setCallback, is read by the static
 * notifyCallback and fetchData methods. notifyCallback passes a url and type to onEvent, and
 * fetchData returns the bytes from loadBytes. With no callback set, the first does nothing and the
 * second returns null.
 */
package com.aliyun.player;

import com.aliyun.utils.NativeLoader;

public class DataCallbackHolder {

    static {
        // The native libraries load once, when the class is initialized, before any method here
        // can run.
        NativeLoader.loadLibraries();
    }
    
    private static DataCallbackHolder instance = null;

    private DataCallbackHolder(){

    }
    
    public static DataCallbackHolder getInstance() {
        if(instance == null) {
            synchronized (DataCallbackHolder.class) {
                if(instance == null)
                    instance = new DataCallbackHolder();
            }
        }
        return instance;
    }

    private DataCallback callback = null;

    public void setCallback(DataCallback callback){
        this.callback = callback;
    }
    
    public interface DataCallback {
        void onEvent(String url, int type);
        byte[] loadBytes(String url);
    }

    private static void notifyCallback(String url, int type){
        DataCallback dataCallback = DataCallbackHolder.getInstance().callback;
        if(dataCallback != null){
            dataCallback.onEvent(url, type);
        }
    }

    private static byte[] fetchData(String url){
        DataCallback dataCallback = DataCallbackHolder.getInstance().callback;
        if(dataCallback != null){
            return dataCallback.loadBytes(url);
        }
        return null;
    }
}
