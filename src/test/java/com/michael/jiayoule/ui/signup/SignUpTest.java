package com.michael.jiayoule.ui.signup;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.TextView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.ui.WebViewActivity;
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
import static org.junit.Assert.assertTrue;

/** J4 register with an SMS captcha. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private static final String NEW_PHONE = "13900000009";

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
    public void signUpChecksTheFormInOrderThenOpensTheMainScreenAndClosesTheLoginScreen() throws Exception {
        LoginActivity login = TestHost.openLogin();
        login.findViewById(R.id.signUpTextView).performClick();
        SignUpActivity signUp = TestHost.launch(SignUpActivity.class, TestHost.nextStartedActivity()).get();

        TextView agreement = (TextView) signUp.findViewById(R.id.agreementTextView);
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《加油了用户协议》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(agreement);
        TestHost.launch(WebViewActivity.class, TestHost.nextStartedActivity());

        submit(signUp, "", "", "", "", R.string.please_enter_phone_number);
        submit(signUp, NEW_PHONE, "", "", "", R.string.please_enter_captcha);
        submit(signUp, NEW_PHONE, "000000", "", "", R.string.please_enter_password);
        submit(signUp, NEW_PHONE, "000000", "12345", "", R.string.hint_enter_password);
        submit(signUp, NEW_PHONE, "000000", "123456", "", R.string.please_enter_password_again);
        submit(signUp, NEW_PHONE, "000000", "123456", "1234567", R.string.two_password_not_match);

        Button captchaButton = (Button) signUp.findViewById(R.id.button);
        captchaButton.performClick();
        TestHost.waitForToast(signUp.getString(R.string.send_captcha_successful));
        assertEquals("60", captchaButton.getText().toString());
        submit(signUp, NEW_PHONE, TestHost.captcha(backend, NEW_PHONE, 1), "123456", "123456",
                R.string.signup_successfully);
        assertTrue(signUp.isFinishing());
        assertTrue(login.isFinishing());
        MainActivity main = TestHost.launch(MainActivity.class, TestHost.nextStartedActivity()).get();
        assertEquals(4, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    /** Fills the form, taps sign-up and waits for the message. */
    private static void submit(Activity screen, String phone, String captcha, String password, String again,
            int message) throws InterruptedException {
        TestHost.type(screen, R.id.phoneEditText, phone);
        TestHost.type(screen, R.id.editText, captcha);
        TestHost.type(screen, R.id.passwordEditText, password);
        TestHost.type(screen, R.id.confirmPasswordEditText, again);
        ShadowToast.reset();
        screen.findViewById(R.id.signUpBtn).performClick();
        TestHost.waitForToast(screen.getString(message));
        Thread.sleep(600);
    }
}
