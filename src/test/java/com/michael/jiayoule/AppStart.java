package com.michael.jiayoule;

import com.michael.jiayoule.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.Backend;

/**
 * Starts the app with Robolectric as its host: the replacement backend, then the launcher
 * activity through the manifest's Application; writes target/start.png of the login screen.
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = TestHost.startBackend();
        try {
            TestHost.grantPermissions();
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            TestHost.waitFor(() -> true);
            System.out.println("Screen written to " + TestHost.screenshot(activity, "start").getAbsolutePath());
        } finally {
            backend.stop();
        }
    }
}
