/*
 * Builds the home tab: an auto-scrolling image banner with a page indicator, a vertical marquee of
 * news from the presenter, and shortcut views. The shortcuts open the order list, the balance
 * screen or the purchase list, or post a bus event to switch to the product tab. onCreateView
 * inflates tab_home and injects the fields before any of them is used. onActivityCreated then adds
 * the purchase listener, and onDestroyView tears the banner pager down. The marquee follows the
 * fragment's pause and resume, and selecting the tab sets the host view's title and toolbar
 * through the presenter.
 */
package com.michael.jiayoule.ui.main.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.application.JiaYouLeConstants;
import com.michael.jiayoule.application.OrderStatus;
import com.michael.jiayoule.listener.ThrottleClickListener;
import com.michael.jiayoule.presenter.HomePresenter;
import com.michael.jiayoule.rxbus.RxBus;
import com.michael.jiayoule.rxbus.event.ChangePageEvent;
import com.michael.jiayoule.ui.SelectableFragment;
import com.michael.jiayoule.ui.balance.BalanceActivity;
import com.michael.jiayoule.ui.main.fragment.home.adapter.HomeImagePagerAdapter;
import com.michael.jiayoule.ui.main.fragment.home.widget.AutoScrollViewPager;
import com.michael.jiayoule.ui.main.fragment.home.widget.CirclePageIndicatorB;
import com.michael.jiayoule.ui.main.fragment.product.TabFragmentProduct;
import com.michael.jiayoule.ui.order.OrderListActivity;
import com.michael.jiayoule.ui.product.refuel.OilRepositoryListActivity;
import com.michael.jiayoule.ui.widget.marquee.MarqueeAdapter;
import com.michael.jiayoule.ui.widget.marquee.MarqueeLinearLayoutManager;
import com.michael.jiayoule.ui.widget.marquee.MarqueeView;
import com.michael.jiayoule.ui.widget.marquee.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 首页
 */
public class TabFragmentHome extends SelectableFragment<HomePresenter> implements OnItemClickListener {

    @InjectView(R.id.autoScrollViewPager)
    AutoScrollViewPager autoScrollViewPager;
    @InjectView(R.id.circlePageIndicator)
    CirclePageIndicatorB circlePageIndicator;
    @InjectView(R.id.my_order_textview)
    TextView myOrderTextView;
    @InjectView(R.id.balanceTextView)
    TextView myOilTextView;
    @InjectView(R.id.finishedRefuelingTextview)
    TextView pointsMallTextView;
    @InjectView(R.id.purchase)
    ImageView purchase;
    @InjectView(R.id.marqueeView)
    MarqueeView marqueeView;
    @InjectView(R.id.orderLayout)
    RelativeLayout orderLayout;
    @InjectView(R.id.balanceLayout)
    RelativeLayout balanceLayout;
    @InjectView(R.id.finishedRefuelingLayout)
    RelativeLayout finishedRefuelingLayout;
    @InjectView(R.id.jiayou)
    ImageView jiayouImageView;

    /** 自动滚动viewpager的间隔 ms*/
    private static final int VIEW_PAGER_AUTO_SCROLL_INTERVAL = 2000;

    /**
     * 该{@link TabFragmentHome}的位置
     */
    public static final int POSITION = 0;
    /**
     * Drawable ids shown by the banner, filled in setBanner; its size is the modulus for the start
     * page.
     */
    private List<Integer> imageIdList;
    private MarqueeAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.tab_home, container, false);
        // Must run before setBanner and the listener setup, which all read the injected fields.
        ButterKnife.inject(this, view);
        //设置banner
        setBanner();
        MarqueeLinearLayoutManager lm=new MarqueeLinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        marqueeView.setLayoutManager(lm);
        // The adapter gets the presenter's news list, the same list onItemClick indexes by
        // position, and marqueeView is then registered to hear the adapter's data changes.
        adapter=new MarqueeAdapter(presenter.getNews(),getContext());
        marqueeView.setAdapter(adapter);
        adapter.setOnDataChangedListener(marqueeView);
        adapter.setOnItemClickListener(this);

        // These three go through the activity's throttle helper, while the jiayou image below gets
        // a plain click listener.
        getBaseActivity().setThrottleClickListener(orderLayout, orderListener);
        getBaseActivity().setThrottleClickListener(balanceLayout, balanceListener);
        getBaseActivity().setThrottleClickListener(finishedRefuelingLayout, finishedRefuelingListener);
        jiayouImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Posts the product tab's POSITION on the default RxBus instead of starting an
                // activity, leaving the page switch to subscribers of ChangePageEvent.
                RxBus.getDefault().post(new ChangePageEvent(TabFragmentProduct.POSITION));
            }
        });

        // For the buyer-driver role the purchase image is hidden and the jiayou image is centred
        // in its RelativeLayout instead.
        if (JiaYouLeConstants.ROLE_BUYER_DRIVER.equals(JiaYouLeApplication.get().getRole())) {
            purchase.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams)jiayouImageView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The purchase listener is an Action1<Void>, not a ThrottleClickListener, and is attached
        // here rather than in onCreateView.
        getBaseActivity().setThrottleClickListener(purchase, purchaseClickListener);
    }

    private void setBanner() {
        imageIdList = new ArrayList<>();
        imageIdList.add(R.mipmap.banner1);
        imageIdList.add(R.mipmap.banner3);

        HomeImagePagerAdapter imagePagerAdapter = new HomeImagePagerAdapter(getActivity(), imageIdList);
        autoScrollViewPager.setAdapter(imagePagerAdapter);
        circlePageIndicator.setViewPager(autoScrollViewPager);
        autoScrollViewPager.setInterval(VIEW_PAGER_AUTO_SCROLL_INTERVAL);
        autoScrollViewPager.startAutoScroll();
        // Starts at a large index that is a multiple of the image count: Integer.MAX_VALUE / 2 is
        // 1073741823, and 1073741823 % 2 is 1, so with two images the pager opens at 1073741822.
        // The list must not be empty, or this divides by zero.
        autoScrollViewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % imageIdList.size());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops and releases the banner pager, then drops the reference; the other injected fields
        // stay set.
        autoScrollViewPager.removeAllViews();
        autoScrollViewPager.onDestroy();
        autoScrollViewPager = null;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Shows the clicked news text as a snackbar through the presenter's view; position must
        // lie within presenter.getNews().
        presenter.getView().showSnackBarError(presenter.getNews().get(position));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The marquee is paused and resumed together with the fragment.
        marqueeView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        marqueeView.onResume();
    }

    private ThrottleClickListener orderListener = new ThrottleClickListener() {
        @Override
        public void onClick(Object v) {
            Intent intent=new Intent(getActivity(), OrderListActivity.class);
            // The titles extra holds the order statuses for the current role, looked up again on
            // each click.
            intent.putExtra(OrderListActivity.INTENT_PARAMETER_TITLES, OrderStatus.getOrderStatusByRole(JiaYouLeApplication.get().getRole()));
            startActivity(intent);
        }
    };

    private ThrottleClickListener balanceListener = new ThrottleClickListener() {
        @Override
        public void onClick(Object v) {
            Intent oilRecordIntent = new Intent(getActivity(), BalanceActivity.class);
            startActivity(oilRecordIntent);
        }
    };

    /**
     * Opens the same order list with a preselected status. Buyer-driver and buyer-boss roles get
     * ORDER_STATUS_UNVERIFIED, and every other role, including a null one, gets
     * ORDER_STATUS_DELIVERING.
     */
    private ThrottleClickListener finishedRefuelingListener = new ThrottleClickListener() {
        @Override
        public void onClick(Object v) {
            Intent intent = new Intent(getActivity(), OrderListActivity.class);
            String role = JiaYouLeApplication.get().getRole();
            intent.putExtra(OrderListActivity.INTENT_PARAMETER_TITLES, OrderStatus.getOrderStatusByRole(role));
            if (JiaYouLeConstants.ROLE_BUYER_DRIVER.equals(role) || JiaYouLeConstants.ROLE_BUYER_BOSS.equals(role)) {
                intent.putExtra(OrderListActivity.INTENT_PARAMETER_ORDER_TYPE_SELECTED, OrderStatus.ORDER_STATUS_UNVERIFIED.getName());
            } else {
                intent.putExtra(OrderListActivity.INTENT_PARAMETER_ORDER_TYPE_SELECTED, OrderStatus.ORDER_STATUS_DELIVERING.getName());
            }
            startActivity(intent);
        }
    };

    private Action1<Void> purchaseClickListener = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            Intent intent = new Intent(getActivity(), OilRepositoryListActivity.class);
            startActivity(intent);
        }
    };

    @Override
    public void onSelected(boolean isSelected) {
        // Only selection does any work, and deselection leaves the toolbar as it is. On selection
        // the loading view for this tab's position is hidden, the title becomes the home string
        // and the location action view is shown.
        if(isSelected){
            presenter.getView().hideToolbarLoadingView(getPosition());
            presenter.getView().setTitle(getResources().getString(R.string.home));
            presenter.getView().showLocationActionView();
        }
    }

}
