/*
 * Login screen that reads a phone number and password, has the presenter validate them, then sends
 * a login with a device id and, once shown, a captcha. The presenter answers through the
 * ILoginView callbacks: success opens the main screen and finishes this one, while a captcha
 * request inflates the captcha view once and wires its countdown button. Keyboard show and hide
 * events move the logo by animating the top margin of its cached layout params. A login starts
 * from a throttled button click, an Enter release in the password field, or an automatic login.
 */
package com.michael.jiayoule.ui.login;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.amap_test.Location_Activity;
import com.michael.jiayoule.listener.ThrottleClickListener;
import com.michael.jiayoule.presenter.LoginPresenter;
import com.michael.jiayoule.ui.BaseActivity;
import com.michael.jiayoule.ui.main.MainActivity;
import com.michael.jiayoule.ui.password.ForgetPasswordActivity;
import com.michael.jiayoule.ui.signup.SignUpActivity;
import com.michael.jiayoule.ui.widget.ResizableLinearLayout;
import com.michael.jiayoule.ui.widget.VerifyCaptchaView;
import com.michael.jiayoule.utils.Utils;

import rx.functions.Action1;

public class LoginActivity extends BaseActivity implements ILoginView,
        ResizableLinearLayout.KeyBoardStateListener, View.OnKeyListener {

    @InjectView(R.id.loginBtn)
    Button loginBtn;

    @InjectView(R.id.logoImage)
    ImageView logoImage;

    @InjectView(R.id.accountEditText)
    EditText accountEditText;

    @InjectView(R.id.passwordEditText)
    EditText passwordEditText;

    @InjectView(R.id.signUpTextView)
    TextView signUpTextView;

    @InjectView(R.id.forgetPwdTextView)
    TextView forgetPwdTextView;

    @InjectView(R.id.resizableLinearLayout)
    ResizableLinearLayout resizableLinearLayout;

    @InjectView(R.id.testBtn)
    Button testBtn;

    @InjectView(R.id.bottomEmptyView)
    View bottomEmptyView;

    @InjectView(R.id.progressBarLayout)
    ProgressBar progressBar;

    /**
     * Stays null until the first captcha request; while null, login sends a null captcha.
     */
    private VerifyCaptchaView verifyCaptchaView;

    /**
     * Zero means not measured yet; stateChange fills it on the first keyboard event.
     */
    private int bottomEmptyViewHeight;
    /**
     * Cached once in onCreate; the animator writes topMargin into this same object and then asks
     * for a new layout.
     */
    private LinearLayout.LayoutParams logoParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keyboard show and hide now reach stateChange.
        resizableLinearLayout.setKeyBoardStateListener(this);
        logoParams = (LinearLayout.LayoutParams) logoImage.getLayoutParams();
        // Enter in the password field reaches onKey, which starts a login.
        passwordEditText.setOnKeyListener(this);
        setViewCliCkListener();
    }

    @Override
    public LoginPresenter getPresenter() {
        // The cast holds only while the base presenter is the LoginPresenter built by
        // createPresenter.
        return (LoginPresenter) super.getPresenter();
    }

    /**
     * 点击登录Btn或者在密码框按回车时调用
     */
    private void login() {
        String tel = accountEditText.getText().toString();
        String pwd = passwordEditText.getText().toString();

        // Nothing is sent unless the presenter's check accepts both values; empty fields arrive as
        // empty strings.
        if (getPresenter().check(tel, pwd)) {
            String imei = Utils.getDeviceUniqueId();
            String captcha = null;
            // Leaving for sign up or password reset only hides this view, so it stays non-null and
            // its captcha is still read and sent.
            if (verifyCaptchaView != null) {
                captcha = verifyCaptchaView.getCaptcha();
            }
            getPresenter().login(tel, pwd, imei, captcha);
        }
    }


    /**
     * The Void argument is ignored; each handler reacts only to the click itself.
     */
    private Action1<Void> loginBtnClickListener = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            login();
        }
    };
    private Action1<Void> signUpClickListener = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
            startActivity(intent);
            if (verifyCaptchaView != null)
                verifyCaptchaView.setVisibility(View.GONE);
        }
    };
    private Action1<Void> forgetPwdClickListener = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
            startActivity(intent);
            if (verifyCaptchaView != null)
                verifyCaptchaView.setVisibility(View.GONE);
        }
    };


    private void setViewCliCkListener() {
        // Each handler goes through the base class's throttled click wiring rather than a plain
        // OnClickListener.
        setThrottleClickListener(loginBtn, loginBtnClickListener);
        setThrottleClickListener(signUpTextView, signUpClickListener);
        setThrottleClickListener(forgetPwdTextView, forgetPwdClickListener);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void loginSuccessful() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the login screen from the back stack, so Back from the main screen
        // does not land here.
        finish();
    }

    @Override
    public void loginFailed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fine location is requested on every resume, before the presenter's own onResume runs.
        checkPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new String[]{"定位"});
        getPresenter().onResume();
    }

    @Override
    public void loginInProgress() {
    }

    @Override
    public void signUpSuccessfully(String phoneNumber, String password) {
        finish();
    }

    @Override
    public void loginAutomatically(String phoneNumber, String password) {
        // The overload writes both values into the fields first, so the check and the login read
        // exactly these values.
        login(phoneNumber, password);
    }

    @Override
    public void hideLoginButton() {
        loginBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoginButton() {
        loginBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGetCaptchaView() {
        showSnackBarError(resources.getString(R.string.phone_has_changed));
        // A ViewStub can be inflated only once, so inflating happens on the first request and
        // later calls reuse the stored view.
        if (verifyCaptchaView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_verify_captcha_view);
            viewStub.inflate();
            verifyCaptchaView = (VerifyCaptchaView) findViewById(R.id.verifyCaptchaView);
        }
        verifyCaptchaView.setVisibility(View.VISIBLE);
        // The countdown button handler is attached again on every call to this method.
        setThrottleClickListener(verifyCaptchaView.getCountdownBtn(), new ThrottleClickListener<VerifyCaptchaView>(verifyCaptchaView) {
            @Override
            public void onClick(VerifyCaptchaView captchaView) {
                // The countdown starts and a captcha is requested only when the phone field passes
                // isAbleToGetCpatcha.
                if (isAbleToGetCpatcha(accountEditText)) {
                    captchaView.onClick();
                    getPresenter().getCaptcha(accountEditText.getText().toString());
                }
            }
        });
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        accountEditText.setText(phoneNumber);
    }

    @Override
    public void setPassword(String password) {
        passwordEditText.setText(password);
    }

    private void login(String phoneNumber, String password) {
        accountEditText.setText(phoneNumber);
        passwordEditText.setText(password);
        login();
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * 测试暂用
     *
     * @param v
     */
    public void testLocation(View v) {
        // Public with a single View parameter, the signature an android:onClick layout attribute
        // needs.
        Intent intent = new Intent(this, Location_Activity.class);
        startActivity(intent);
    }

    /**
     * 处理软键盘state change事件
     *
     * @param state       软键盘state
     * @param changedSize 高度变化值
     */
    @Override
    public void stateChange(int state, int changedSize) {
        // The view's height is known only after layout, so it is read on the first keyboard event;
        // a height of zero is read again on the next event.
        if (bottomEmptyViewHeight == 0) {//首次出现
            bottomEmptyViewHeight = bottomEmptyView.getHeight();
        }
        ValueAnimator animator = null;
        switch (state) {
            case ResizableLinearLayout.KEYBOARD_HIDE://logo恢复默认位置
                // Animates from wherever the logo currently sits back to the default top margin,
                // so an interrupted move still ends in place.
                animator = ValueAnimator.ofInt(logoParams.topMargin, getResources().getDimensionPixelSize(R.dimen.login_logo_image_margin_top));
                break;
            case ResizableLinearLayout.KEYBOARD_SHOW://logo上移被遮挡的高度
                int logoTopMargin = getResources().getDimensionPixelSize(R.dimen.login_logo_image_margin_top);
                // Example: the keyboard adds 600 px and the bottom view is 200 px, so the logo
                // sits 400 px above its default place, however often the state is reported. A change smaller than the bottom view gives a negative value, and
                // the logo moves down.
                int blockHeight = changedSize - bottomEmptyViewHeight;
                animator = ValueAnimator.ofInt(logoParams.topMargin, logoTopMargin - blockHeight);
                break;
        }
        // Any state other than show or hide leaves animator null, and nothing moves.
        if (animator != null) {
            animator.setTarget(logoImage);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame writes the new margin into the shared params; without
                    // requestLayout the change would not be drawn.
                    int topMargin = (int) animation.getAnimatedValue();
                    logoParams.topMargin = topMargin;
                    logoImage.requestLayout();
                }
            });
            animator.setDuration(200);
            animator.start();
        }
    }

    /**
     * 密码框按键事件，回车键抬起时登录
     *
     * @param v
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP makes one key press (down plus up) start a single login.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            login();
        }
        // Returning false leaves the key event unconsumed, so normal key handling for the field
        // still runs.
        return false;
    }

    @Override
    public void showLoadingInProgress() {
        // INVISIBLE keeps the bar's space in the layout, so showing and hiding it does not shift
        // other views.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingInProgress() {
        progressBar.setVisibility(View.INVISIBLE);
    }
}
