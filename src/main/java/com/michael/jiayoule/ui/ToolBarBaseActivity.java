/*
 * Base for screens with a toolbar: onCreate runs the BaseActivity setup and then wires the back
 * arrow, and the title and loading-spinner helpers act on the bound toolbar views.
 */
package com.michael.jiayoule.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.michael.jiayoule.R;

/**
 * the class will do some common job for activity that use ToolBar.
 */

public abstract class ToolBarBaseActivity extends BaseActivity {
    @InjectView(R.id.toolBar)
    public Toolbar toolBar;
    @InjectView(R.id.titleTextView)
    TextView titleTextView;
    @InjectView(R.id.loadingView)
    ProgressBar loadingView;
    @InjectView(R.id.actionLayout)
    public FrameLayout actionLayout;


    public void setToolBarTitle(@StringRes int res_id) {
        titleTextView.setText(res_id);
    }

    public void setToolBarTitle(String title) {
        titleTextView.setText(title);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because setNavigation dereferences toolBar, which must already
        // be bound by then.
        setNavigation();
    }

    /**
     * set navigation of toolbar;
     */
    protected void setNavigation() {
        this.toolBar.setNavigationIcon(R.mipmap.back_finish);
        this.toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only closes this screen; no result is set here.
                finish();
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        // Returns a color resource id, not a color value.
        return R.color.orange;
    }

    @Override
    public void showToolbarLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToolbarLoadingView() {
        // GONE rather than INVISIBLE, so the spinner gives up its space in the toolbar layout.
        loadingView.setVisibility(View.GONE);
    }
}
