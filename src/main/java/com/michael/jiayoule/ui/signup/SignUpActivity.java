/*
 * Sign-up screen that collects a phone number, a password and its confirmation, an optional
 * referral phone and a captcha, then hands them to a SignUpPresenter. The sign-up button validates
 * the input through the presenter's check before calling signUp. The captcha button starts the
 * widget's countdown and asks the presenter for a captcha for the entered phone. When
 * signUpSuccessful is called, the activity posts the credentials on the RxBus, opens the main
 * screen and finishes.
 */
package com.michael.jiayoule.ui.signup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.application.JiaYouLeConstants;
import com.michael.jiayoule.presenter.SignUpPresenter;
import com.michael.jiayoule.rxbus.RxBus;
import com.michael.jiayoule.rxbus.event.SignUpSuccessEvent;
import com.michael.jiayoule.ui.ToolBarBaseActivity;
import com.michael.jiayoule.ui.WebViewActivity;
import com.michael.jiayoule.ui.main.MainActivity;
import com.michael.jiayoule.ui.widget.VerifyCaptchaView;
import com.michael.jiayoule.utils.Utils;

import rx.functions.Action1;

public class SignUpActivity extends ToolBarBaseActivity implements ISignUpView {

    @InjectView(R.id.phoneEditText)
    EditText phoneEditText;
    @InjectView(R.id.passwordEditText)
    EditText passwordEditText;
    @InjectView(R.id.confirmPasswordEditText)
    EditText confirmPasswordEditText;
    @InjectView(R.id.referralPhoneEditText)
    EditText referralPhoneEditText;
    @InjectView(R.id.signUpBtn)
    Button signUpBtn;
    @InjectView(R.id.agreementTextView)
    TextView agreementTextView;
    @InjectView(R.id.verifyCaptchaView)
    VerifyCaptchaView verifyCaptchaView;

    /**
     * Covariant override, so the listeners can call check, signUp and getCaptcha without casting.
     */
    @Override
    public SignUpPresenter getPresenter() {
        return (SignUpPresenter) super.getPresenter();
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.sign_up;
    }

    @Override
    protected SignUpPresenter createPresenter() {
        return new SignUpPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolBarTitle(R.string.sign_up);
        setAgreementTextView();
    }

    private void setAgreementTextView() {
        final String agreement = getResources().getString(R.string.agreement);
        SpannableString spannableString = new SpannableString(agreement);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SignUpActivity.this, WebViewActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.sign_up_agreement_clickable_color));
                ds.setUnderlineText(true);
            }
        };
        // Characters 0 to 4 of the agreement string stay plain. From index 5 to the end the text
        // is coloured and underlined, and a tap there opens WebViewActivity.
        spannableString.setSpan(clickableSpan, 5, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTextView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private Action1 signUpClickListener = new Action1() {
        @Override
        public void call(Object o) {
            String phone = phoneEditText.getText().toString();
            String password = passwordEditText.getText().toString();
            String referralPhone = referralPhoneEditText.getText().toString();
            String imei = Utils.getDeviceUniqueId();
            String captcha = verifyCaptchaView.getCaptcha();
            String confirmPassword = confirmPasswordEditText.getText().toString();
            // signUp is sent only when check accepts the phone, password, captcha and
            // confirmation. The referral phone is not checked and is passed on as typed, possibly
            // empty.
            if (getPresenter().check(phone, password, captcha, confirmPassword)) {
                getPresenter().signUp(phone, password, referralPhone, imei, JiaYouLeConstants.platform, captcha);
            }
        }
    };

    private Action1 captchaClickListener = new Action1() {
        @Override
        public void call(Object o) {
            // The countdown starts and a captcha is requested only when the phone field passes the
            // base class's isAbleToGetCpatcha test.
            if (isAbleToGetCpatcha(phoneEditText)) {
                verifyCaptchaView.onClick();
                getPresenter().getCaptcha(phoneEditText.getText().toString());
            }
        }
    };

    private void setViewCliCkListener() {
        setThrottleClickListener(signUpBtn, signUpClickListener);
        // Both the sign-up button and the captcha widget's countdown button use the base class's
        // throttled listener.
        setThrottleClickListener(verifyCaptchaView.getCountdownBtn(), captchaClickListener);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewCliCkListener();
    }

    @Override
    public void signUpSuccessful(String phoneNumber, String password) {
        // The success message reuses the snackbar error helper.
        showSnackBarError(resources.getString(R.string.signup_successfully));
        // Posting the phone number and password lets RxBus subscribers elsewhere receive the new
        // credentials.
        RxBus.getDefault().post(new SignUpSuccessEvent(phoneNumber, password));
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish removes sign-up from the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }
}
