package com.michael.jiayoule.ui.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.ui.address.select.SelectAddressActivity;
import com.michael.jiayoule.ui.login.LoginActivity;
import com.michael.jiayoule.ui.main.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J31 log out from the profile screen, and through the invalid-token dialog. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestHost.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void logOutFromTheProfileClosesEveryScreenAndTheLoginScreenDoesNotLogBackIn() {
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        View icon = meTab(main, R.id.icon);
        icon.performClick();
        ProfileActivity profile = TestHost.launch(ProfileActivity.class, TestHost.nextStartedActivity()).get();
        assertEquals(TestHost.BUYER_BOSS, TestHost.text(profile, R.id.phoneNumberTextView));

        profile.findViewById(R.id.logoutBtn).performClick();
        assertLoggedOut(main, profile);
    }

    @Test
    public void anInvalidTokenShowsTheDialogWhoseOkLogsOut() {
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        int port = backend.port();
        backend.stop();
        backend = Backend.start(port);
        meTab(main, R.id.addressManageTextView).performClick();
        SelectAddressActivity addresses = TestHost.launch(SelectAddressActivity.class,
                TestHost.nextStartedActivity()).get();
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.invalid_token),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertLoggedOut(main, addresses);
    }

    private static View meTab(MainActivity main, int view) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        TestHost.waitFor(() -> main.findViewById(view) != null);
        return main.findViewById(view);
    }

    /** Every screen closes; the login screen opens with the phone kept, no password, and stays. */
    private void assertLoggedOut(Activity... screens) {
        TestHost.waitFor(() -> Arrays.stream(screens).allMatch(Activity::isFinishing));
        int calls = backend.log().size();
        LoginActivity login = TestHost.launch(LoginActivity.class, TestHost.nextStartedActivity()).get();
        assertEquals(TestHost.BUYER_BOSS, TestHost.text(login, R.id.accountEditText));
        assertEquals("", TestHost.text(login, R.id.passwordEditText));
        TestHost.waitFor(() -> true);
        assertFalse(login.isFinishing());
        assertEquals(List.of(), backend.log().subList(calls, backend.log().size()));
    }
}
