package com.vallator.dvr;

import static org.junit.Assert.assertNotNull;

import com.vallator.dvr.app.DvrApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appStarts() {
        assertNotNull(DvrApp.getInstance());
    }
}
