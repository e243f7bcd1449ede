/*
 * A compound view that inflates a layout chosen by attribute, holding a captcha input and a
 * countdown button. onClick disables the button and sends the handler a message whose what value
 * is the number of seconds remaining. Each tick shows that number and resends it one second later,
 * minus one. At 0 the button label is restored and the button is enabled again. Detaching removes
 * any pending ticks.
 */
package com.michael.jiayoule.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.michael.jiayoule.R;

/**
 * @function 验证码视图
 */
public class VerifyCaptchaView extends LinearLayout {
    private static final int COUNTDOWN_SECONDS=60;
    private static final long COUNTDOWN_PERIOD=1000;

    @InjectView(R.id.editText)
    EditText editText;
    @InjectView(R.id.button)
    Button button;

    private int layoutId;

    public VerifyCaptchaView(Context context) {
        this(context, null);
    }
    public VerifyCaptchaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCaptchaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerifyCaptchaView);
        // Falls back to the login layout when captchaLayout is not set; the chosen layout must
        // contain R.id.editText and R.id.button.
        layoutId = typedArray.getResourceId(R.styleable.VerifyCaptchaView_captchaLayout, R.layout.verify_captcha_layout_login);
        typedArray.recycle();
        initView();
    }

    private void initView() {
        // Passing attachToRoot as true adds the inflated views under this layout, so
        // ButterKnife.inject can find them by id right after.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.inject(this);
    }

    public void onClick(){
        button.setEnabled(false);
        // Starts the countdown at 60. The ticks then show "60" down to "1" one second apart, and
        // the 0 message arrives about 60 seconds after the start.
        countDownHandler.sendEmptyMessage(COUNTDOWN_SECONDS);
    }

    public Button getCountdownBtn() {
        return button;
    }

    public String getCaptcha() {
        return editText.getText().toString();
    }

    public EditText getEditText(){
        return editText;
    }

    /**
     * Created with the looper of the thread that builds the view, so every tick touches the button
     * on that thread.
     */
    private Handler countDownHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //计数器减1
            if(msg.what>0){
                // The background is set again on every tick, not only once when the countdown
                // starts.
                button.setBackgroundResource(R.drawable.round_orange_btn_background);
                button.setText(String.valueOf(msg.what));
                countDownHandler.sendEmptyMessageDelayed(msg.what-1, COUNTDOWN_PERIOD);
            }else {
                button.setText(R.string.get_captcha);
                button.setEnabled(true);
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every possible pending value, 0 through 60, so no tick touches the button after
        // detach. The handler is kept for a countdown started after the view is attached again.
        for(int i=0; i<=COUNTDOWN_SECONDS; i++)
            countDownHandler.removeMessages(i);
    }
}
