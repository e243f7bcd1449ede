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
        // Reads the attributes by index within R.styleable.DrawableView. Any size not given falls
        // back to drawable_size_default.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.DrawableView);
        Resources res=getResources();
        int width=(int)typedArray.getDimensionPixelSize(0, res.getDimensionPixelOffset(R.dimen.drawable_size_default));
        int height=(int)typedArray.getDimensionPixelSize(1, res.getDimensionPixelOffset(R.dimen.drawable_size_default));
        Drawable left = typedArray.getDrawable(2);
        // setCompoundDrawables draws each drawable at its current bounds, so every non-null
        // drawable gets its bounds set first. A null drawable leaves that side empty.
        if(null != left) left.setBounds(0, 0, width, height);
        Drawable top=typedArray.getDrawable(3);
        if(null != top) top.setBounds(0, 0, width, height);
        Drawable right=typedArray.getDrawable(4);
        if(null!=right) right.setBounds(0, 0, width, height);
        Drawable bottom=typedArray.getDrawable(5);
        if(null!=bottom) bottom.setBounds(0, 0, width, height);
        // The drawables are already taken out, so the array can be recycled before they are
        // applied.
        typedArray.recycle();

        this.setCompoundDrawables(left, top, right, bottom);
    }
}
