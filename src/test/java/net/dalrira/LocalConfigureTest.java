/*
 * Checks that LocalConfigure replaces null latitude and longitude with empty strings and replaces
 * a null ServerInfo with a new one, so these getters give no null after null input.
 */
package net.dalrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalConfigureTest {

    @Test
    public void nullValuesBecomeEmptyAndAFreshServerInfo() {
        LocalConfigure configure = new LocalConfigure();
        configure.setLat(null);
        configure.setLng(null);
        configure.setServerInfo(null);
        assertEquals("", configure.getLat());
        assertEquals("", configure.getLng());
        assertNotNull(configure.getServerInfo());
    }
}
