/*
 * A RecyclerView that scrolls its items 5 pixels every 200 ms while its content is taller than the
 * view itself. Content height is estimated by laying out each adapter string with a StaticLayout
 * at the view's width, using the paint of an inflated marquee_item and adding padding above and
 * below. The start-or-stop decision runs once after the first layout, on each data change, and on
 * onResume. The shared goon flag ends the self-reposting runnable. An adapter of type
 * MarqueeAdapter and a MarqueeLinearLayoutManager must be set, because both are cast without
 * checks.
 */
package com.michael.jiayoule.ui.widget.marquee;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.utils.Utils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MarqueeView extends RecyclerView implements OnDataChangedListener{
    private static final long DELAY_MILLIS = 200;
    private Context context;
    /**
     * Read by scrollRunnable on every tick. Once it is false, the chain stops at its next run
     * instead of reposting.
     */
    private AtomicBoolean goon = new AtomicBoolean(false);
    private Handler mHandler = new Handler();

    /**
     * Each run scrolls once and reposts itself, so a single post keeps scrolling until goon turns
     * false.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (goon.get()) {
                scrollBy(0, 5);
                mHandler.postDelayed(scrollRunnable, DELAY_MILLIS);
            }
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so this check runs only after the
                // view has a real width and height.
                Utils.removeGlobalLayoutListener(getViewTreeObserver(), this);
                if (canScroll()) {
                    startMarquee();
                } else {
                    stopMarquee();
                }
            }
        });
    }

    /**
     * Scrolling is needed only when the content is strictly taller than the view. For example,
     * three items 40 px tall with 8 px padding give 3 × (40 + 16) = 168, which scrolls in a 150 px
     * view.
     */
    private boolean canScroll() {
        int totalHeight = getAllItemHeight();
        return totalHeight > getHeight();
    }

    private int getAllItemHeight() {
        // Inflated without attaching, only to borrow the item's text paint so that the measured
        // line heights match real rows.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.marquee_item, this, false);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.marquee_item_top_bottom_padding);

        MarqueeAdapter adapter = (MarqueeAdapter) getAdapter();
        List<String> dataSet = adapter.getData();
        int totalHeight = 0;
        if (dataSet != null) {
            for (String content : dataSet) {
                TextPaint textPaint = tv.getPaint();
                // Wraps at the full view width with no extra line spacing, so the result is only
                // an estimate if the item layout adds horizontal padding.
                StaticLayout staticLayout = new StaticLayout(content, textPaint, getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                int height = staticLayout.getHeight();

                // Padding is counted twice per item, once for the top and once for the bottom.
                totalHeight = totalHeight + height + padding * 2;
            }
        }

        return totalHeight;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopMarquee();
        // Drops any pending scroll step so that nothing runs against a detached view. The handler
        // and runnable are kept for a start after the view is attached again.
        mHandler.removeCallbacks(scrollRunnable);
    }

    public void stopMarquee() {
        // Disabling scrolling on the layout manager as well as clearing the flag keeps both sides
        // in step.
        MarqueeLinearLayoutManager manager = (MarqueeLinearLayoutManager) getLayoutManager();
        manager.setScrollEnabled(false);
        goon.set(false);
    }

    @Override
    public void onDataChanged(List<String> data) {
        if (canScroll()) {
            startMarquee();
        } else {
            stopMarquee();
        }
    }

    public void onResume() {
        // A width of 0 means the view has not been laid out yet; in that case the one-time global
        // layout listener makes the decision instead.
        if (getWidth() != 0) {
            if (canScroll()) {
                startMarquee();
            } else {
                stopMarquee();
            }
        }
    }

    public void onPause() {
        stopMarquee();
    }

    private void startMarquee() {
        MarqueeLinearLayoutManager manager = (MarqueeLinearLayoutManager) getLayoutManager();
        manager.setScrollEnabled(true);
        goon.set(true);
        // A step still pending from an earlier start is dropped, so only one chain scrolls.
        mHandler.removeCallbacks(scrollRunnable);
        mHandler.postDelayed(scrollRunnable, DELAY_MILLIS);
    }
}
