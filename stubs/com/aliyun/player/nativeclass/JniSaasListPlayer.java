// Stand-in for the player's native playlist engine: keeps the list of (uid, address) items and the current one;
// moving while playing plays the new current item.
package com.aliyun.player.nativeclass;

import android.content.Context;

import com.aliyun.player.source.StsSource;

import java.util.ArrayList;
import java.util.List;

public class JniSaasListPlayer extends JniSaasPlayer {

    private static class Item {
        String uid;
        String url;
        StsSource source;

        Item(String uid, String url, StsSource source) {
            this.uid = uid;
            this.url = url;
            this.source = source;
        }
    }

    private final List<Item> items = new ArrayList<>();
    private int current = -1;

    public JniSaasListPlayer(Context context) {
        super(context);
    }

    private int indexOf(String uid) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).uid.equals(uid)) return i;
        }
        return -1;
    }

    private boolean select(int index) {
        if (index < 0 || index >= items.size()) return false;
        boolean playing = isPlaying();
        current = index;
        setSource(items.get(index).url, items.get(index).source);
        if (playing) {
            prepare();
            start();
        }
        return true;
    }

    private boolean remove(int index) {
        if (index < 0 || index >= items.size()) return false;
        boolean removesCurrent = index == current;
        items.remove(index);
        if (index < current || current >= items.size()) current--;
        // The engine moves on from a removed current item to the item now current, or to none.
        if (removesCurrent && !select(current)) setSource(null, null);
        return true;
    }

    public void addVid(String url, String uid) {
        items.add(new Item(uid, url, null));
    }

    public void updateSource(String url, String uid) {
        int index = indexOf(uid);
        if (index >= 0) items.get(index).url = url;
    }

    public boolean addSource(StsSource source) {
        return items.add(new Item(source.getUid(), source.getUrl(), source));
    }

    public boolean insertSource(String index, StsSource source) {
        try {
            items.add(Integer.parseInt(index), new Item(source.getUid(), source.getUrl(), source));
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return false;
        }
        if (Integer.parseInt(index) <= current) current++;
        return true;
    }

    public boolean removeSource(StsSource source) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).source == source) return remove(i);
        }
        return false;
    }

    public void removeByUid(String uid) {
        remove(indexOf(uid));
    }

    public void removeAt(int index) {
        remove(index);
    }

    public void clear() {
        items.clear();
        current = -1;
    }

    public boolean containsSource(String uid) {
        return indexOf(uid) >= 0;
    }

    public void moveTo(int index) {
        select(index);
    }

    public boolean moveTo(String uid) {
        return select(indexOf(uid));
    }

    public boolean moveToNext() {
        return select(current + 1);
    }

    public boolean hasPrevious() {
        return current > 0;
    }

    public String getCurrentUid() {
        return current >= 0 && current < items.size() ? items.get(current).uid : null;
    }

    public int getCurrentIndex() {
        return current;
    }
}
