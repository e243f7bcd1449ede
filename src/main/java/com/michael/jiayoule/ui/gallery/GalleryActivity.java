/*
 * Lets the user pick one picture from a three-column grid and hand back its path. onCreate sets up
 * the grid, wraps PictureAdapter in an AlphaAnimatorAdapter and asks GalleryPresenter for picture
 * paths, which arrive through showPictures. Tapping a cell checks only that cell and stores its
 * path in picPath. The OK view in the toolbar then posts a SelectPictureEvent carrying picPath on
 * RxBus and finishes.
 */
package com.michael.jiayoule.ui.gallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.presenter.GalleryPresenter;
import com.michael.jiayoule.rxbus.RxBus;
import com.michael.jiayoule.rxbus.event.SelectPictureEvent;
import com.michael.jiayoule.ui.ToolBarBaseActivity;

import java.util.List;

import rx.functions.Action1;

public class GalleryActivity extends ToolBarBaseActivity implements PictureAdapter.OnItemClickListener, IGalleryView {

    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    private GridLayoutManager gridLayoutManager;
    private PictureAdapter adapter;
    /**
     * Path of the last tapped picture. It stays null until a cell is tapped.
     */
    private String picPath;

    private View okView;

    @Override
    protected int getContentViewLayout() {
        return R.layout.picture_selector;
    }

    @Override
    protected GalleryPresenter createPresenter() {
        return new GalleryPresenter(this);
    }

    @Override
    public GalleryPresenter getPresenter() {
        return (GalleryPresenter) super.getPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolBarTitle(R.string.gallery);
        // Inflated against actionLayout without attaching, so it gets that parent's layout params,
        // then added. The FrameLayout cast below requires actionLayout to be a FrameLayout.
        okView = getLayoutInflater().inflate(R.layout.title_ok_textview, actionLayout, false);
        actionLayout.addView(okView);
        ((FrameLayout.LayoutParams) okView.getLayoutParams()).gravity = Gravity.CENTER;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new PictureAdapter(this);
        // The RecyclerView shows the wrapper, with items animating in after a 500 ms initial
        // delay. Data and item clicks are set on the inner adapter.
        AlphaAnimatorAdapter animatorAdapter = new AlphaAnimatorAdapter<>(adapter, recyclerView);
        animatorAdapter.getViewAnimator().setInitialDelayMillis(500);
        adapter.setOnItemClickLitener(this);
        recyclerView.setAdapter(animatorAdapter);

        getPresenter().getPicturePaths();
        setViewCliCkListener();
    }

    @Override
    public void showPictures(List<String> pathList) {

        adapter.setPathList(pathList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int pos) {

        // Only child views currently attached to the RecyclerView are visited, which leaves a
        // single checked box among the views on screen.
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = recyclerView.getChildAt(i);
            CheckBox checkBox = (CheckBox) childView.findViewById(R.id.checkBox);
            checkBox.setChecked(false);
        }

        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        checkBox.setChecked(true);
        // The path is read from the image view's tag, so the adapter must have set that tag, or
        // toString would throw on null.
        picPath = view.findViewById(R.id.image).getTag().toString();
    }

    private void setViewCliCkListener() {
        setThrottleClickListener(okView, okClickListener);

    }

    /**
     * Posts whatever picPath holds at the moment of the click, then closes the gallery.
     */
    private Action1 okClickListener = new Action1() {
        @Override
        public void call(Object o) {
            RxBus.getDefault().post(new SelectPictureEvent(picPath));
            finish();
        }
    };

}
