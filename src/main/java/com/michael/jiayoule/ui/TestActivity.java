/*
 * Bare Activity outside the BaseActivity hierarchy that only inflates the test layout in onCreate
 * and defines a pay handler taking the clicked View.
 */
package com.michael.jiayoule.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.michael.jiayoule.R;

public class TestActivity extends Activity {
    TextView tv;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
    }

    public void pay(View v) {

    }


}
