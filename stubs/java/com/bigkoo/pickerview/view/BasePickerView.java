// Stand-in for Android-PickerView's BasePickerView: a bottom sheet shown over the current activity.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.R;

/**
 * A picker frame (layout pickerview_stub_base): a dim full-screen layer with a white panel,
 * {@link #contentContainer}, at its bottom. Subclasses inflate their own views into
 * contentContainer. {@link #show()} lays the frame over the activity's content view
 * (android.R.id.content), {@link #dismiss()} takes it away again. Taps on the dim layer close the
 * picker only when it is cancelable (off by default).
 */
public class BasePickerView {
    private final Context context;
    private final ViewGroup rootView;
    protected ViewGroup contentContainer;
    private boolean cancelable;

    public BasePickerView(Context context) {
        this.context = context;
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pickerview_stub_base, null, false);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        // The dim layer swallows every tap so nothing underneath reacts; it closes the picker
        // only when cancelable. The panel swallows its own taps.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        contentContainer.setClickable(true);
    }

    /** Finds a view among the picker's own views (the frame and what was inflated into it). */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /** Shows the picker at the bottom of the activity's content view; does nothing if showing. */
    public void show() {
        if (isShowing()) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            throw new IllegalStateException("A picker needs an Activity context to be shown");
        }
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        content.addView(rootView);
        rootView.bringToFront();
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        ViewParent parent = rootView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(rootView);
        }
    }

    /** Whether a tap on the dim area outside the panel closes the picker. */
    public BasePickerView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }
}
