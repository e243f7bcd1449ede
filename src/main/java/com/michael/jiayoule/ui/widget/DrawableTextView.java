/*
 * A TextView that reads up to four compound drawables and one shared width and height from layout
 * attributes. It sizes each drawable that is present to that box and places them on the left, top,
 * right and bottom of the text.
 */
package com.michael.jiayoule.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.michael.jiayoule.R;

public class DrawableTextView extends TextView {

    public DrawableTextView(Context context) { this(context, null); }

    public DrawableTextView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.DrawableView);
        Resources res=getResources();
        // Width and height each fall back to drawable_size_default when the attribute is absent,
        // so unconfigured drawables are square.
        int width=typedArray.getDimensionPixelSize(R.styleable.DrawableView_d0Width, res.getDimensionPixelOffset(R.dimen.drawable_size_default));
        int height=typedArray.getDimensionPixelSize(R.styleable.DrawableView_d1Height, res.getDimensionPixelOffset(R.dimen.drawable_size_default));
        Drawable left = typedArray.getDrawable(R.styleable.DrawableView_d2Left);
        // setCompoundDrawables draws each drawable within its own bounds, so a drawable that never
        // received setBounds would not be sized to the box.
        if(null != left) left.setBounds(0, 0, width, height);
        Drawable top=typedArray.getDrawable(R.styleable.DrawableView_d3Top);
        if(null != top) top.setBounds(0, 0, width, height);
        Drawable right=typedArray.getDrawable(R.styleable.DrawableView_d4Right);
        if(null!=right) right.setBounds(0, 0, width, height);
        Drawable bottom=typedArray.getDrawable(R.styleable.DrawableView_d5Bottom);
        if(null!=bottom) bottom.setBounds(0, 0, width, height);
        // The TypedArray is recycled only after the last read; it must not be touched afterwards.
        typedArray.recycle();

        // Null entries leave that side without a drawable.
        this.setCompoundDrawables(left, top, right, bottom);
    }
}
