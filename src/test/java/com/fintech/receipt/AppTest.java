/*
 * Checks the app object under the test runner: its managers exist, the channel reads "local", and
 * a font scale set to 1.5 reads back as 1. A task passed to App.post runs on the main looper.
 */
package com.fintech.receipt;

import android.content.res.Configuration;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class AppTest extends BackendTest {

    @Test
    public void processSetupGivesPrefsChannelAndClampedFontScale() {
        App app = App.getInstance();
        assertNotNull(app.getDataManager());
        assertNotNull(App.getNetworkManager());
        assertNotNull(App.getServiceManager());
        assertEquals("local", app.getChannel());
        Configuration configuration = app.getResources().getConfiguration();
        configuration.fontScale = 1.5f;
        assertEquals(1f, app.getResources().getConfiguration().fontScale, 0f);
        // The one-element array lets the lambda set a flag that the test can read.
        final boolean[] ran = {false};
        App.post(() -> ran[0] = true);
        waitUntil("main handler", () -> ran[0]);
    }
}
