package com.michael.jiayoule.ui.main.fragment.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Endless banner adapter: page n shows drawableIds.get(n % size), so the pager can be swiped in
 * either direction for as long as the user likes. The list must not be empty.
 */
public class HomeImagePagerAdapter extends PagerAdapter {
    private Context context;
    private List<Integer> drawableIds;

    public HomeImagePagerAdapter(Context context, List<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * The number of distinct images, which the page indicator draws as dots.
     */
    public int getRealCount() {
        return drawableIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(drawableIds.get(position % drawableIds.size()));
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
