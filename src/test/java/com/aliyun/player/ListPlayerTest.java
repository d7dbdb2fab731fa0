/*
 * Robolectric tests for ListPlayer, a playlist of ids mapped to sources with one current item. The
 * first test walks through adding, inserting, selecting and removing items, then plays four empty
 * temp files and records the current id at each first frame. The second test checks that
 * updateSource redirects an item, and the third that preparing an StsSource asks the
 * StatusListener once. waitFor from PlayerTest drains the main looper between steps.
 */
package com.aliyun.player;

import static com.aliyun.player.PlayerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.StsSource;
import com.aliyun.player.source.UrlSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListPlayerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    final ListPlayer list = new ListPlayer(RuntimeEnvironment.getApplication(), "list");

    /**
     * The uid becomes the item's id, the value getCurrentId and containsSource see afterward.
     */
    static StsSource sts(String uid, String url) {
        StsSource source = new StsSource();
        source.setUid(uid);
        source.setUrl(url);
        return source;
    }

    @Test
    public void addsRemovesAndMovesThroughThePlaylist() throws Exception {
        StsSource b = sts("b", "/b.mp4");
        list.addItem("a", "/a.mp4");
        assertTrue(list.addSource(b));
        // The position is given as the text "1", so c goes between a and b, giving the order a, c,
        // b.
        assertTrue(list.insertSource("1", sts("c", "/c.mp4")));
        // No item is current until moveTo.
        assertNull(list.getCurrentId());

        list.moveTo(0);
        assertEquals("a", list.getCurrentId());
        assertFalse(list.hasPrevious());
        assertTrue(list.moveToNext());
        assertEquals("c", list.getCurrentId());
        assertTrue(list.hasPrevious());
        // selectSource picks by id: b sits at index 2, the last, so moveToNext returns false.
        list.selectSource("b");
        assertEquals(2, list.getCurrentIndex());
        assertFalse(list.moveToNext());

        assertTrue(list.containsSource("c"));
        list.removeById("c");
        assertFalse(list.containsSource("c"));
        // Removing c, which sits before the current b, shifts b's index from 2 to 1.
        assertEquals(1, list.getCurrentIndex());
        assertTrue(list.removeSource(b));
        assertFalse(list.containsSource("b"));
        list.removeAt(0);
        assertFalse(list.containsSource("a"));
        list.addItem("d", "/d.mp4");
        list.clear();
        assertFalse(list.containsSource("d"));

        List<String> played = new ArrayList<>();
        list.setOnFirstFrameListener(() -> played.add(list.getCurrentId()));
        for (String id : new String[]{"p", "q", "r", "s"}) list.addItem(id, tmp.newFile(id).getPath());
        list.moveTo(0);
        list.prepare();
        list.start();
        // moveToNext from p makes q current, so q's first frame is the first one recorded.
        assertTrue(list.moveToNext());
        waitFor(() -> played.size() == 1);
        // Removing q while it plays moves playback to r without a moveToNext call; the next move
        // then reaches s, giving [q, r, s].
        list.removeById("q");
        waitFor(() -> played.size() == 2);
        assertTrue(list.moveToNext());
        waitFor(() -> played.size() == 3);
        assertEquals("[q, r, s]", played.toString());
    }

    @Test
    public void updateSourceChangesWhatTheItemPlays() throws Exception {
        List<ErrorInfo> errors = new ArrayList<>();
        list.setOnErrorListener(errors::add);
        list.addItem("a", tmp.newFile("a.mp4").getPath());
        // The item is redirected to a path that does not exist, so prepare errors with a message
        // ending in that path.
        list.updateSource("a", new File(tmp.getRoot(), "gone.mp4").getPath());
        list.moveTo(0);
        list.prepare();
        waitFor(() -> errors.size() == 1);
        assertTrue(errors.get(0).getMsg().endsWith("gone.mp4"));
    }

    @Test
    public void engineAsksTheAppAboutTheSourcesItOpens() {
        List<Object> asked = new ArrayList<>();
        list.setStatusListener(new AliPlayer.StatusListener() {
            @Override
            public AliPlayer.Status onVidStatus(UrlSource urlSource) {
                asked.add(urlSource);
                return AliPlayer.Status.Valid;
            }

            @Override
            public AliPlayer.Status onSourceStatus(StsSource source) {
                asked.add(source);
                return AliPlayer.Status.Valid;
            }
        });
        StsSource a = sts("a", "/a.mp4");
        list.addSource(a);
        list.moveTo(0);
        list.prepare();
        // Exactly one question is asked, about the StsSource itself.
        assertEquals(1, asked.size());
        assertEquals(a, asked.get(0));
    }
}
