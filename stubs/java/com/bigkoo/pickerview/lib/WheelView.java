// Stand-in for Android-PickerView's WheelView: a vertical wheel of text items, scrolled by touch.
package com.bigkoo.pickerview.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import com.bigkoo.pickerview.adapter.WheelAdapter;

/**
 * Draws the items of its {@link WheelAdapter} one under another, the current item on the centre
 * line between two separator lines (dark text) and its neighbours fading away above and below.
 * Dragging scrolls the wheel, a fling keeps it turning for a while, and it always comes to rest
 * with an item on the centre line. Tapping an item above or below the centre turns it there.
 * When cyclic, the items repeat endlessly; otherwise the wheel stops at the first and last item.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 7;
    /** Row height as a multiple of the text size. */
    private static final float ROW_FACTOR = 2.2f;
    private static final float DEFAULT_TEXT_SIZE_SP = 16f;
    /** Seconds of travel a fling is worth, at its initial speed. */
    private static final float FLING_SECONDS = 0.25f;

    private static final int COLOR_CENTER = 0xFF2A2A2A;
    private static final int COLOR_OUTER = 0xFFA8A8A8;
    private static final int COLOR_LINE = 0xFFD5D5D5;

    private WheelAdapter<?> adapter;
    private boolean cyclic;
    private float textSizePx;

    /** Item index (fractional while moving) sitting on the centre line; unbounded when cyclic. */
    private float position;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;

    private ValueAnimator settleAnimator;
    private int settleTarget;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        // attrs go only to View; the XML attributes that the library's WheelView reads from it
        // (text colours, divider colour, text size, line spacing) are ignored in this stub, so the
        // fixed colours and the 16 sp default always apply.
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        centerPaint.setColor(COLOR_CENTER);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(COLOR_OUTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(COLOR_LINE);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));

        textSizePx = spToPx(DEFAULT_TEXT_SIZE_SP);
        setClickable(true);
    }

    // ---------------------------------------------------------------- public API

    public void setAdapter(WheelAdapter<?> adapter) {
        stopSettling();
        this.adapter = adapter;
        position = normalize(Math.round(position));
        requestLayout();
        invalidate();
    }

    /** Text size of the items, in sp. */
    public void setTextSize(float size) {
        if (size > 0) {
            textSizePx = spToPx(size);
            requestLayout();
            invalidate();
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        position = normalize(Math.round(position));
        invalidate();
    }

    /**
     * Puts item {@code index} on the centre line at once. Out-of-range indices are clamped (wrapped
     * when cyclic). Before an adapter is set the index is kept and applied to the adapter's range
     * when it arrives.
     */
    public void setCurrentItem(int index) {
        stopSettling();
        position = itemCount() == 0 ? Math.max(0, index) : normalize(index);
        invalidate();
    }

    /** Index of the item on the centre line (where the wheel will stop, while it is still moving). */
    public int getCurrentItem() {
        int count = itemCount();
        if (count == 0) {
            return 0;
        }
        int index = settleAnimator != null ? settleTarget : Math.round(position);
        return (int) normalize(index);
    }

    // ---------------------------------------------------------------- layout and drawing

    private int itemCount() {
        return adapter == null ? 0 : Math.max(0, adapter.getItemsCount());
    }

    private float rowHeight() {
        return textSizePx * ROW_FACTOR;
    }

    private String label(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    /** Wraps (cyclic) or clamps an item index into the adapter's range. */
    private float normalize(int index) {
        int count = itemCount();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        centerPaint.setTextSize(textSizePx);
        float widest = 0;
        int count = itemCount();
        for (int i = 0; i < count && i < 500; i++) {
            widest = Math.max(widest, centerPaint.measureText(label(i)));
        }
        int sidePadding = (int) (16 * getResources().getDisplayMetrics().density);
        int wantedWidth = (int) Math.ceil(widest) + 2 * sidePadding + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(rowHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        wantedWidth = Math.max(wantedWidth, getSuggestedMinimumWidth());
        wantedHeight = Math.max(wantedHeight, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    private float centreY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float cy = centreY();
        float cx = (left + right) / 2f;

        canvas.drawLine(left, cy - row / 2f, right, cy - row / 2f, linePaint);
        canvas.drawLine(left, cy + row / 2f, right, cy + row / 2f, linePaint);

        int count = itemCount();
        if (count == 0 || row <= 0) {
            return;
        }
        float available = Math.max(1f, right - left - 8 * getResources().getDisplayMetrics().density);
        int half = (int) Math.ceil((bottom - top) / row / 2f) + 1;
        int base = Math.round(position);

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (int i = base - half; i <= base + half; i++) {
            int index;
            if (cyclic) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            } else {
                index = i;
            }
            float distance = i - position;
            float absDistance = Math.abs(distance);
            boolean centre = absDistance < 0.5f;
            Paint paint = centre ? centerPaint : outerPaint;

            String text = label(index);
            // Rows are drawn flat, shrinking to 70% and fading to 30% with distance from the
            // centre, unlike the library's WheelView, which bends the rows as if painted on a
            // turning drum.
            float size = textSizePx * Math.max(0.7f, 1f - 0.06f * absDistance);
            paint.setTextSize(size);
            float width = paint.measureText(text);
            if (width > available) {
                paint.setTextSize(size * available / width);
            }
            if (!centre) {
                paint.setAlpha((int) (255 * Math.max(0.3f, 1f - 0.2f * absDistance)));
            }
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float y = cy + distance * row;
            float baseline = y - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, cx, baseline, paint);
        }
        canvas.restore();
        outerPaint.setAlpha(255);
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                stopSettling();
                downY = y;
                lastY = y;
                dragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    position -= (y - lastY) / rowHeight();
                    if (!cyclic) {
                        position = Math.max(0f, Math.min(itemCount() - 1, position));
                    }
                    lastY = y;
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    float target = position;
                    if (Math.abs(velocity) > minFlingVelocity) {
                        target -= velocity * FLING_SECONDS / rowHeight();
                    }
                    settleTo(Math.round(target));
                } else {
                    // A tap turns the tapped row to the centre line.
                    settleTo(Math.round(position + (y - centreY()) / rowHeight()));
                    performClick();
                }
                releaseTracker();
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                settleTo(Math.round(position));
                releaseTracker();
                return true;
            }
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragging = false;
    }

    /** Turns the wheel smoothly until item {@code target} (unwrapped) is on the centre line. */
    private void settleTo(int target) {
        stopSettling();
        int count = itemCount();
        if (count == 0) {
            return;
        }
        if (!cyclic) {
            target = Math.max(0, Math.min(count - 1, target));
        }
        final int finalTarget = target;
        float from = position;
        if (from == finalTarget) {
            position = normalize(finalTarget);
            invalidate();
            return;
        }
        settleTarget = finalTarget;
        long duration = (long) Math.max(120, Math.min(800, 120 + 60 * Math.abs(finalTarget - from)));
        ValueAnimator animator = ValueAnimator.ofFloat(from, finalTarget);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Coming to rest notifies no one: this stub has no item-selected listener, unlike
                // the library's WheelView, which reports the settled item to one, so callers here
                // must read getCurrentItem themselves.
                settleAnimator = null;
                position = normalize(finalTarget);
                invalidate();
            }
        });
        settleAnimator = animator;
        animator.start();
    }

    /** Stops a running settle animation where it is. */
    private void stopSettling() {
        ValueAnimator animator = settleAnimator;
        settleAnimator = null;
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (settleAnimator != null) {
            int target = settleTarget;
            stopSettling();
            position = normalize(target);
        }
        super.onDetachedFromWindow();
    }
}
