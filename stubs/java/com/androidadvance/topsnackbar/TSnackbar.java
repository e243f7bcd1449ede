// Stand-in for TSnackbar (com.androidadvance:topsnackbar): a short message bar at the top of the screen.
package com.androidadvance.topsnackbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * A bar holding one line of text (TextView id snackbar_text), laid over the top edge of the
 * activity's content FrameLayout found from the given view. It goes away by itself after its
 * duration. Showing a new bar removes the one still showing.
 */
public final class TSnackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static final long SHORT_MILLIS = 1500;
    private static final long LONG_MILLIS = 2750;
    private static final int DEFAULT_BACKGROUND = 0xFF323232;

    private static WeakReference<TSnackbar> current;

    private final ViewGroup parent;
    private final LinearLayout barView;
    private final long durationMillis;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.durationMillis = duration == LENGTH_SHORT ? SHORT_MILLIS
                : duration > 0 ? duration : LONG_MILLIS;
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;

        barView = new LinearLayout(context);
        barView.setOrientation(LinearLayout.HORIZONTAL);
        barView.setGravity(Gravity.CENTER_VERTICAL);
        barView.setBackgroundColor(DEFAULT_BACKGROUND);
        barView.setMinimumHeight((int) (48 * density));
        barView.setClickable(true);

        TextView textView = new TextView(context);
        textView.setId(R.id.snackbar_text);
        textView.setText(text);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setMaxLines(2);
        int horizontal = (int) (16 * density);
        int vertical = (int) (14 * density);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        barView.addView(textView, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * A bar for {@code text}, shown over the content FrameLayout that holds {@code view} (or is it).
     * {@code duration} is {@link #LENGTH_SHORT}, {@link #LENGTH_LONG} or a time in milliseconds.
     */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view");
        }
        return new TSnackbar(parent, text, duration);
    }

    /** The bar itself; its background can be changed, and its text is child snackbar_text. */
    public View getView() {
        return barView;
    }

    /** Adds the bar to the top of the screen; it removes itself after its duration. */
    public void show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
            return;
        }
        if (barView.getParent() != null) {
            return;
        }
        TSnackbar previous = current == null ? null : current.get();
        if (previous != null && previous != this) {
            previous.dismiss();
        }
        current = new WeakReference<>(this);
        parent.addView(barView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        barView.bringToFront();
        barView.postDelayed(hideRunnable, durationMillis);
    }

    private void dismiss() {
        barView.removeCallbacks(hideRunnable);
        ViewParent viewParent = barView.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(barView);
        }
        if (current != null && current.get() == this) {
            current = null;
        }
    }

    /** The activity's content FrameLayout at or above {@code view}, else the topmost FrameLayout. */
    private static ViewGroup findParent(View view) {
        ViewGroup fallback = null;
        View v = view;
        while (v != null) {
            if (v instanceof FrameLayout) {
                if (v.getId() == android.R.id.content) {
                    return (ViewGroup) v;
                }
                fallback = (ViewGroup) v;
            }
            ViewParent p = v.getParent();
            v = p instanceof View ? (View) p : null;
        }
        return fallback;
    }
}
