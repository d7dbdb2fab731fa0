/*
 * Checks how CameraClient picks its address: a saved address without a port keeps the port of the
 * earlier one, and the static Wi-Fi Direct group owner address, when set, replaces the saved one.
 */
package dvr.oneed.com.ait_wifi_lib.config;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraClientTest {
    @After
    public void tearDown() {
        // The field is static, so a value left here would carry over into later tests in the same
        // run.
        CameraClient.p2pGroupOwnerIp = null;
    }

    @Test
    public void savedAddressKeepsItsPortAndWifiDirectWins() {
        CameraClient client = new CameraClient(RuntimeEnvironment.getApplication());
        client.saveIp("127.0.0.1:8123");
        client.saveIp("127.0.0.2");
        assertEquals("127.0.0.2:8123", client.getIp());
        CameraClient.p2pGroupOwnerIp = "127.0.0.3";
        assertEquals("127.0.0.3", client.getIp());
    }
}
