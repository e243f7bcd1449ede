/*
 * Checks the login screen: field checks and a wrong password, the version check that can stop a
 * login, the saved account logging in again by itself, a new device asked for an SMS captcha, a
 * server that accepts the connection and never answers, and alert dialogs requested while another
 * shows. A device id made with seededImei lets BUYER_BOSS log in without a captcha, while an
 * unknown id brings the captcha view. clickForToast types, taps and waits for one toast; calls
 * reads the backend's request log as "METHOD path".
 */
package com.michael.jiayoule.ui.login;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.ui.main.MainActivity;
import com.michael.jiayoule.ui.widget.VerifyCaptchaView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.List;
import java.util.stream.Collectors;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J1 saved account, J2 log in, J3 a new device with a captcha. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Started in setUp; the timeout test stops and restarts it.
     */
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
    public void logInChecksTheFieldsAndTheBackendThenOpensTheMainScreenWithFourTabs() throws Exception {
        TestHost.setDeviceId(TestHost.seededImei(TestHost.BUYER_BOSS));
        LoginActivity login = TestHost.openLogin();
        clickForToast(login, "", "", login.getString(R.string.please_enter_phone_number));
        clickForToast(login, TestHost.BUYER_BOSS, "", login.getString(R.string.please_enter_password));
        // A wrong password reaches the backend and comes back as 账号或密码错误, leaving the login button
        // visible.
        clickForToast(login, TestHost.BUYER_BOSS, "654321", "账号或密码错误");
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginBtn).getVisibility());

        TestHost.type(login, R.id.passwordEditText, TestHost.PASSWORD);
        login.findViewById(R.id.loginBtn).performClick();
        TestHost.waitFor(login::isFinishing);
        List<String> calls = calls("appVersion", "area", "login");
        // The first three matching requests are dropped; the rest must be exactly appVersion,
        // area, login for the successful tap.
        assertEquals(List.of("GET appVersion", "POST area", "POST login"), calls.subList(3, calls.size()));
        MainActivity main = TestHost.launch(MainActivity.class, TestHost.nextStartedActivity()).get();
        // The main screen opened after login holds four tab pages.
        assertEquals(4, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void aNewerPublishedVersionShowsTheUpdatePopupAndStopsTheLogin() {
        // Publishing a newer version makes the version check at login show the update popup.
        backend.setPublishedVersion(3, "1.0.2", true);
        TestHost.setDeviceId(TestHost.seededImei(TestHost.BUYER_BOSS));
        LoginActivity login = TestHost.openLogin();
        TestHost.type(login, R.id.accountEditText, TestHost.BUYER_BOSS);
        TestHost.type(login, R.id.passwordEditText, TestHost.PASSWORD);
        login.findViewById(R.id.loginBtn).performClick();
        TestHost.waitFor(() -> popup() != null && popup().isShowing()
                && login.findViewById(R.id.loginBtn).getVisibility() == View.VISIBLE);

        View content = popup().getContentView();
        assertEquals("版本号:1.0.2", ((TextView) content.findViewById(R.id.versionNameTextView)).getText().toString());
        // The cancel text is hidden, so the popup offers no way to dismiss it.
        assertEquals(View.INVISIBLE, content.findViewById(R.id.cancelTextView).getVisibility());
        // Only the version check ran: login stopped before area or login requests.
        assertEquals(List.of("GET appVersion"), calls("appVersion", "area", "login"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aSavedAccountFillsTheFormAndLogsInAgain() {
        // Logging in once saves the account for the next login screen.
        TestHost.logIn(TestHost.SELLER_BOSS);

        LoginActivity login = TestHost.openLogin();
        assertEquals(TestHost.SELLER_BOSS, TestHost.text(login, R.id.accountEditText));
        assertEquals(TestHost.PASSWORD, TestHost.text(login, R.id.passwordEditText));
        // The saved account logs in again without a tap, so the screen finishes by itself.
        TestHost.waitFor(login::isFinishing);
        // Two login requests: the first session and this automatic one.
        assertEquals(2, calls("login").size());
        TestHost.launch(MainActivity.class, TestHost.nextStartedActivity());
    }

    @Test
    public void aNewDeviceAsksForTheSmsCaptchaAndLogsInWithIt() throws Exception {
        // An id the backend does not know for this user makes it ask for a captcha.
        TestHost.setDeviceId("another-phone");
        LoginActivity login = TestHost.openLogin();
        clickForToast(login, TestHost.BUYER_DRIVER, TestHost.PASSWORD, login.getString(R.string.phone_has_changed));
        VerifyCaptchaView captchaView = (VerifyCaptchaView) login.findViewById(R.id.verifyCaptchaView);
        assertEquals(View.VISIBLE, captchaView.getVisibility());

        Button captchaButton = captchaView.getCountdownBtn();
        // With the account empty the captcha button only shows a toast.
        TestHost.type(login, R.id.accountEditText, "");
        captchaButton.performClick();
        TestHost.waitForToast(login.getString(R.string.please_enter_phone_number));
        Thread.sleep(600);
        TestHost.type(login, R.id.accountEditText, TestHost.BUYER_DRIVER);
        captchaButton.performClick();
        TestHost.waitForToast(login.getString(R.string.send_captcha_successful));
        // A sent captcha starts the button's countdown at 60 and disables it.
        assertEquals("60", captchaButton.getText().toString());
        assertFalse(captchaButton.isEnabled());

        captchaView.getEditText().setText(TestHost.captcha(backend, TestHost.BUYER_DRIVER, 3));
        Thread.sleep(600);
        login.findViewById(R.id.loginBtn).performClick();
        TestHost.waitFor(login::isFinishing);
        // The login request must carry a code field and end with "-> 1", the backend's success
        // result.
        assertTrue(backend.log().stream().anyMatch(l -> l.startsWith("POST login ") && l.contains(" code=")
                && l.endsWith("-> 1")));
    }

    @Test
    public void aServerThatDoesNotAnswerEndsTheLoginWithATimeoutWithinSeconds() throws Exception {
        backend.stop();
        // The port is taken from the app's hostname string so the silent socket listens where the
        // app connects.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.hostname)).getPort();
        // The socket accepts connections with a backlog of 50 but nothing reads or answers them,
        // so the app's request can only end by timing out.
        try (ServerSocket silent = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
            TestHost.setDeviceId(TestHost.seededImei(TestHost.BUYER_BOSS));
            LoginActivity login = TestHost.openLogin();
            clickForToast(login, TestHost.BUYER_BOSS, TestHost.PASSWORD, login.getString(R.string.time_out_error));
            assertEquals(View.VISIBLE, login.findViewById(R.id.loginBtn).getVisibility());
        }
        // Restarted so tearDown still has a running backend to stop.
        backend = TestHost.startBackend();
    }

    @Test
    public void aDialogAskedForWhileAnotherShowsLeavesTheNextDialogItsOwnTexts() {
        LoginActivity login = TestHost.openLogin();
        // The second dialog is requested while the first is still showing.
        login.showAlertDialogOneButton("", "first", "OK", null);
        login.showAlertDialogTwoButtons("", "second", "OK", "Cancel", null);
        TestHost.waitFor(() -> true);
        Dialog first = ShadowDialog.getLatestDialog();
        // Dismissing the first dialog with its positive button.
        first.findViewById(android.R.id.button1).performClick();
        TestHost.waitFor(() -> !first.isShowing());
        login.showAlertDialogOneButton("", "third", "OK", null);
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() != first);
        // The next dialog must show its own message, third, not text left from second.
        assertEquals("third", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** Types phone and password, taps login and waits for the message. */
    private static void clickForToast(LoginActivity login, String phone, String password, String message)
            throws InterruptedException {
        TestHost.type(login, R.id.accountEditText, phone);
        TestHost.type(login, R.id.passwordEditText, password);
        // Clearing recorded toasts keeps an earlier identical message from satisfying the wait.
        ShadowToast.reset();
        login.findViewById(R.id.loginBtn).performClick();
        TestHost.waitForToast(message);
        // Pauses 600 ms before the next tap on the same screen.
        Thread.sleep(600);
    }

    /** The requests the backend received for these endpoints, in order, as "METHOD path". */
    private List<String> calls(String... paths) {
        // Log lines are split on spaces; the first word is the method and the second the path, so
        // "POST login code=... -> 1" becomes "POST login".
        return backend.log().stream().map(l -> l.split(" "))
                .filter(w -> w.length > 1 && w[0].matches("GET|POST") && List.of(paths).contains(w[1]))
                .map(w -> w[0] + " " + w[1]).collect(Collectors.toList());
    }

    private static PopupWindow popup() {
        // Null until a popup window has been shown.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
