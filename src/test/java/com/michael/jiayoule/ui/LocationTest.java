/*
 * Checks that a location fix from the host-controlled AMapLocationClient reaches the application
 * object and the backend, and that the login screen's test button opens the location screen
 * showing the fix. setUp starts a backend; tearDown clears the host fix, so it does not carry into
 * later tests, then stops the backend.
 */
package com.michael.jiayoule.ui;

import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.amap_test.Location_Activity;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestHost.startBackend();
    }

    @After
    public void tearDown() {
        AMapLocationClient.clearHostFix();
        backend.stop();
    }

    @Test
    public void mainScreenStoresTheFixAndSendsItToTheBackend() {
        // The fix is set before login, so the main screen's first attempt gets it.
        AMapLocationClient.setHostFix(39.9, 116.4);
        TestHost.logIn(TestHost.BUYER_BOSS);
        TestHost.waitFor(() -> backend.log().stream().anyMatch(l -> l.startsWith("POST position")));
        assertEquals("39.9", JiaYouLeApplication.get().getLatitude());
        assertEquals("116.4", JiaYouLeApplication.get().getLongitude());
        String sent = backend.log().stream().filter(l -> l.startsWith("POST position")).findFirst().get();
        // The logged position line must carry both coordinates and end in "-> 1".
        assertEquals(true, sent.contains("longitude=116.4") && sent.contains("latitude=39.9") && sent.endsWith("-> 1"));

        // a failed attempt a minute later keeps the last fix and sends nothing
        AMapLocationClient.setHostFailure(12);
        // Advances the main looper's clock by a minute so the next attempt runs; the count of
        // position posts must stay at one.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        TestHost.waitFor(() -> true);
        assertEquals("39.9", JiaYouLeApplication.get().getLatitude());
        assertEquals(1, backend.log().stream().filter(l -> l.startsWith("POST position")).count());
    }

    @Test
    public void loginTestButtonOpensTheLocationScreenShowingTheFix() {
        AMapLocationClient.setHostFix(31.23, 121.47);
        LoginActivity login = TestHost.openLogin();
        assertTrue(login.findViewById(R.id.testBtn).isShown());
        login.findViewById(R.id.testBtn).performClick();
        Location_Activity location = TestHost.launch(Location_Activity.class, TestHost.nextStartedActivity()).get();
        assertEquals("定位测试", TestHost.text(location, R.id.titleTextView));
        // Waits because the screen fills in the text after the fix arrives; only the start of the
        // text is compared.
        TestHost.waitFor(() -> TestHost.text(location, R.id.locationTestTextView).startsWith("纬度 31.23，经度 121.47"));
    }
}
