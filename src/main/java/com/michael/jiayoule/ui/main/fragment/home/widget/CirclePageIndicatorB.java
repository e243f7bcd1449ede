/*
 * Draws one dot for each real page of the attached ViewPager and highlights the selected one.
 * setViewPager registers this view as the pager's page-change listener, then asks for a new
 * layout, because the dot count sets the width, and a redraw. onPageSelected updates currentPage
 * and redraws. onMeasure sizes the view to fit the dots, gaps and padding. onDraw centres the row
 * inside the padding.
 */
package com.michael.jiayoule.ui.main.fragment.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.michael.jiayoule.ui.main.fragment.home.adapter.HomeImagePagerAdapter;

/**
 * A row of dots, centred in the view, one per real banner image. The dot of
 * currentItem % real count is filled white; the others are translucent.
 */
public class CirclePageIndicatorB extends View implements ViewPager.OnPageChangeListener {
    /**
     * These sizes are in dp. The constructor turns them into pixels, so at density 2 the radius is
     * 8 px and the spacing 16 px.
     */
    private static final float RADIUS_DP = 4;
    private static final float SPACING_DP = 8;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicatorB(Context context) {
        this(context, null);
    }

    public CirclePageIndicatorB(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = RADIUS_DP * density;
        spacing = SPACING_DP * density;
        // Half-transparent white, used for the dots that are not selected.
        normalPaint.setColor(0x80FFFFFF);
        selectedPaint.setColor(Color.WHITE);
    }

    /**
     * The pager must already have its adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager stops its page changes from still moving these dots.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // The dot count may differ with the new adapter, so the width is measured again.
        requestLayout();
        invalidate();
    }

    /**
     * The endless banner adapter reports its image count; any other adapter its page count.
     */
    private int getRealCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof HomeImagePagerAdapter) {
            return ((HomeImagePagerAdapter) adapter).getRealCount();
        }
        return adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getRealCount();
        // With 3 dots at density 2, the width is 3*16 + 2*16 = 80 px plus padding. Math.max keeps
        // 0 dots from giving a negative gap. resolveSize applies the parent's limits.
        int desiredWidth = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * spacing);
        int desiredHeight = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius);
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getRealCount();
        if (count == 0) {
            return;
        }
        // The modulo maps an endless pager position to a dot. For example, position 1000000 with 3
        // images gives dot 1.
        int selected = currentPage % count;
        float rowWidth = count * 2 * radius + (count - 1) * spacing;
        // This offset centres the row. If the row is wider than the space, it goes negative and
        // the outer dots are clipped.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float centerX = left + radius + i * (2 * radius + spacing);
            canvas.drawCircle(centerX, centerY, radius, i == selected ? selectedPaint : normalPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the settled selection moves the highlight; scroll progress is ignored, so the dot
        // jumps rather than slides.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
