/*
 * Drives the login screens against a stub backend, which is started before and stopped after every
 * test. The first test walks the forgotten-password form through its checks in order, asks for an
 * SMS captcha, reads that captcha back from the backend and resets the password. It then proves on
 * the login screen that the old password fails and the new one logs in. The second test opens the
 * password list from the main screen's fourth page and checks both change-password screens: the
 * titles and button labels differ by row, and the login-password form validates its fields in
 * order.
 */
package com.michael.jiayoule.ui.password;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.ui.login.LoginActivity;
import com.michael.jiayoule.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J5 reset a forgotten password with a captcha, J6 the change-password screens. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private Backend backend;

    @Before
    public void setUp() {
        // Each test gets a fresh backend, so a password reset in one test cannot leak into the
        // other.
        backend = TestHost.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCaptchaAndTheNewOneLogsIn() throws Exception {
        String phone = TestHost.BUYER_BOSS;
        // The device id is set to the IMEI seeded for this phone before the login screen opens.
        TestHost.setDeviceId(TestHost.seededImei(phone));
        LoginActivity login = TestHost.openLogin();
        login.findViewById(R.id.forgetPwdTextView).performClick();
        ForgetPasswordActivity forget = TestHost.launch(ForgetPasswordActivity.class, TestHost.nextStartedActivity()).get();

        // Each call leaves one more field right than the call before, so each toast proves the
        // check that comes next in the form's order.
        reset(forget, "", "", "", "", R.string.please_enter_phone_number);
        reset(forget, phone, "", "", "", R.string.please_enter_captcha);
        reset(forget, phone, "000000", "", "", R.string.please_enter_password);
        // Five digits ("12345") are rejected with the password hint, while the six-digit "654321"
        // on the next line gets past this check.
        reset(forget, phone, "000000", "12345", "", R.string.hint_enter_password);
        reset(forget, phone, "000000", "654321", "", R.string.please_enter_password_again);
        reset(forget, phone, "000000", "654321", "654320", R.string.two_password_not_match);
        // The captcha is only requested once the form errors are shown, so the fake "000000"
        // captcha above never competes with a real one.
        forget.findViewById(R.id.button).performClick();
        TestHost.waitForToast(forget.getString(R.string.send_captcha_successful));
        // The real captcha is read back from the backend for this phone. With matching passwords
        // the reset succeeds and closes the screen.
        reset(forget, phone, TestHost.captcha(backend, phone, 2), "654321", "654321", R.string.update_pwd_successfully);
        assertTrue(forget.isFinishing());

        // The login screen is still underneath, so the old password is retried there first and
        // must now fail.
        TestHost.type(login, R.id.accountEditText, phone);
        TestHost.type(login, R.id.passwordEditText, TestHost.PASSWORD);
        login.findViewById(R.id.loginBtn).performClick();
        TestHost.waitForToast("账号或密码错误");
        // The wait lets the second tap on the login button get past the click throttle.
        Thread.sleep(600);
        TestHost.type(login, R.id.passwordEditText, "654321");
        login.findViewById(R.id.loginBtn).performClick();
        TestHost.waitFor(login::isFinishing);
        // After a successful login the next started activity must be the main screen.
        TestHost.launch(MainActivity.class, TestHost.nextStartedActivity());
    }

    @Test
    public void theChangePasswordScreensCheckTheFormInOrder() {
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        TestHost.waitFor(() -> main.findViewById(R.id.setPwdTextView) != null);
        main.findViewById(R.id.setPwdTextView).performClick();
        PasswordUpdateListActivity list = TestHost.launch(PasswordUpdateListActivity.class,
                TestHost.nextStartedActivity()).get();

        row(list, R.string.modify_login_password).performClick();
        ModifyPasswordActivity loginPassword = TestHost.launch(ModifyPasswordActivity.class,
                TestHost.nextStartedActivity()).get();
        // One activity class serves both rows, and only the title and button text tell them apart.
        assertEquals(list.getString(R.string.modify_login_password), TestHost.text(loginPassword, R.id.titleTextView));
        assertEquals(list.getString(R.string.reset_password), TestHost.text(loginPassword, R.id.submitBtn));
        modify(loginPassword, "", "", "", R.string.please_enter_the_original_password);
        modify(loginPassword, "123456", "", "", R.string.please_enter_new_password);
        modify(loginPassword, "123456", "12345", "", R.string.hint_enter_password);
        modify(loginPassword, "123456", "654321", "", R.string.please_enter_new_password_again);
        modify(loginPassword, "123456", "654321", "654320", R.string.two_password_not_match);
        // A fully valid form must raise no toast and leave the screen open, which the next two
        // asserts check.
        modify(loginPassword, "123456", "654321", "654321", 0);
        assertNull(TestHost.latestToast());
        assertFalse(loginPassword.isFinishing());

        row(list, R.string.modify_trade_password).performClick();
        ModifyPasswordActivity tradePassword = TestHost.launch(ModifyPasswordActivity.class,
                TestHost.nextStartedActivity()).get();
        assertEquals(list.getString(R.string.modify_trade_password), TestHost.text(tradePassword, R.id.titleTextView));
        assertEquals(list.getString(R.string.modify_password), TestHost.text(tradePassword, R.id.submitBtn));
    }

    /** Fills the reset form, taps the button and waits for the message. */
    private static void reset(Activity screen, String phone, String captcha, String password, String again,
            int message) throws InterruptedException {
        // All four fields are retyped on every call, so empty strings clear whatever the previous
        // call left in them.
        TestHost.type(screen, R.id.phoneEditText, phone);
        TestHost.type(screen, R.id.editText, captcha);
        TestHost.type(screen, R.id.passwordEditText, password);
        TestHost.type(screen, R.id.confirmPasswordEditText, again);
        // Old toasts are cleared so that the wait below can only match the toast raised by this
        // click.
        ShadowToast.reset();
        screen.findViewById(R.id.resetPwdBtn).performClick();
        TestHost.waitForToast(screen.getString(message));
        // The pause lets the next call's click on the same button get past its click throttle.
        Thread.sleep(600);
    }

    /** Fills the change form and taps submit (its xml onClick is not throttled); 0: no message. */
    private static void modify(Activity screen, String original, String password, String again, int message) {
        TestHost.type(screen, R.id.originalPwdEditText, original);
        TestHost.type(screen, R.id.passwordEditText, password);
        TestHost.type(screen, R.id.confirmPasswordEditText, again);
        ShadowToast.reset();
        screen.findViewById(R.id.submitBtn).performClick();
        // Passing 0 skips the wait entirely, so the caller checks for the absence of a toast
        // itself.
        if (message != 0) {
            TestHost.waitForToast(screen.getString(message));
        }
    }

    /** The row of the password list that shows this text. */
    private static View row(Activity list, int text) {
        // The first child of the content frame is taken as the container whose direct children are
        // the list rows. Only TextView children whose text equals the resource string exactly
        // count as a match.
        ViewGroup rows = (ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View child = rows.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().equals(list.getString(text))) {
                return child;
            }
        }
        // A missing row fails the test right away instead of returning null.
        throw new AssertionError("no row " + list.getString(text));
    }
}
