/*
 * Hosts the app's four bottom tabs (home, product, cart, me) in a ViewPager and routes
 * MainPresenter callbacks to the matching tab fragment. onCreate builds the fragments, gives each
 * one its presenter and a position, then wires the pager and tab indicator and starts periodic
 * location updates. Each fix is stored on the application object and submitted through the
 * presenter. Toolbar action views are switched by page: the district picker shows only on home,
 * and the edit/done toggle shows only on the cart page. The toggle state travels to the cart as an
 * EditCartEvent posted on RxBus. Location resources are released in onDestroy.
 */
package com.michael.jiayoule.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.DeviceListResponseData;
import com.michael.jiayoule.api.response.data.ProductListResponseData;
import com.michael.jiayoule.api.response.data.ShoppingCartResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.presenter.HomePresenter;
import com.michael.jiayoule.presenter.MainPresenter;
import com.michael.jiayoule.presenter.MePresenter;
import com.michael.jiayoule.presenter.ProductPresenter;
import com.michael.jiayoule.presenter.ShoppingCartPresenter;
import com.michael.jiayoule.rxbus.RxBus;
import com.michael.jiayoule.rxbus.event.EditCartEvent;
import com.michael.jiayoule.rxbus.event.SelectDistrictEvent;
import com.michael.jiayoule.rxbus.event.UpdateUserInfoEvent;
import com.michael.jiayoule.ui.SelectableFragment;
import com.michael.jiayoule.ui.ToolBarBaseActivity;
import com.michael.jiayoule.ui.adapter.IconFragmentPagerAdapter;
import com.michael.jiayoule.ui.district.SelectDistrictActivity;
import com.michael.jiayoule.ui.main.fragment.cart.TabFragmentCart;
import com.michael.jiayoule.ui.main.fragment.home.TabFragmentHome;
import com.michael.jiayoule.ui.main.fragment.me.TabFragmentMe;
import com.michael.jiayoule.ui.main.fragment.product.TabFragmentProduct;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;

public class MainActivity extends ToolBarBaseActivity implements IMainView, ViewPager.OnPageChangeListener {

    /**
     * Icon order must match the main_tab_titles array and the order in which fragments are added
     * to mFragments, because the adapter pairs them by index.
     */
    private static final int[] TAB_ICONS = {R.drawable.tab_home, R.drawable.tab_product,
            R.drawable.tab_shopping_cart, R.drawable.tab_me};

    private TabFragmentHome homeFragment;
    private TabFragmentProduct productFragment;
    private TabFragmentCart cartFragment;
    private TabFragmentMe meFragment;

    /**
     * Filled in tab order by initTabFragments; list index doubles as page index in
     * onPullToRefreshCompleted.
     */
    private List<SelectableFragment> mFragments = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;

    @InjectView(R.id.viewPager)
    ViewPager viewPager;

    @InjectView(R.id.editText)
    TextView editCartTextView;

    @InjectView(R.id.locationTextView)
    TextView districtTextView;

    @InjectView(R.id.tabPagIndicator)
    TabPageIndicator tabPageIndicator;

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    /**
     * Opens the district picker; the chosen district comes back through handleSelectDistrictEvent.
     */
    private Action1<Void> onSelectedCityListener = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            Intent intent = new Intent(MainActivity.this, SelectDistrictActivity.class);
            startActivity(intent);
        }
    };

    private Action1<Void> onEditCartClickListener = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            EditCartEvent event;
            // The current label is the toggle state. If it reads the edit string, the cart
            // switches to edit mode and the label becomes done. Any other text, including done,
            // returns the cart to settlement mode and the label to edit.
            String text = editCartTextView.getText().toString();
            if (text.equals(getResources().getString(R.string.edit))) {
                editCartTextView.setText(R.string.done);
                event = new EditCartEvent(TabFragmentCart.STATUS_CART_EDIT);
            } else {
                editCartTextView.setText(R.string.edit);
                event = new EditCartEvent(TabFragmentCart.STATUS_CART_SETTLEMENT);
            }
            RxBus.getDefault().post(event);
        }
    };

    /**
     * 声明定位回调监听器
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc && loc.getErrorCode() == 0) {
                JiaYouLeApplication.get().setLatitude(String.valueOf(loc.getLatitude()));
                JiaYouLeApplication.get().setLongitude(String.valueOf(loc.getLongitude()));
                // Longitude is passed before latitude here. A null or failed fix is ignored and
                // keeps the last stored coordinates.
                getPresenter().submitCoordinate(loc.getLongitude(), loc.getLatitude());
            }
        }
    };

    @Override
    public void setTitle(String title) {
        setToolBarTitle(title);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Emptying the bundle means super.onCreate sees no saved state to restore, so the
        // fragments created below are the ones the pager uses.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it uses getPresenter() and the bound pager. Fragments
        // must exist before setViewPager builds the adapter, and before showLocationActionView
        // compares against homeFragment.
        initTabFragments();
        setViewPager();
        showLocationActionView();
        startLocation();
    }

    private void startLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位参数与回调监听
        locationClient.setLocationOption(getDefaultOption());
        // Each fix is delivered to locationListener. The option passed last, locationOption, is
        // the one in force when startLocation is called.
        locationClient.setLocationListener(locationListener);
        resetOption();
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * Configures the shared locationOption: no reverse-geocoded address, no GPS-first, no cache,
     * no sensor. It asks for a fix every 60 000 ms (one minute) with a 30 000 ms network timeout.
     */
    private void resetOption(){
        locationOption.setNeedAddress(false);

        locationOption.setGpsFirst(false);

        locationOption.setLocationCacheEnable(false);

        locationOption.setOnceLocationLatest(false);

        locationOption.setSensorEnable(false);

        locationOption.setInterval(1000 * 60);

        locationOption.setHttpTimeOut(30000);
    }

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(true);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(1000 * 60);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // This setter is static, so the protocol choice applies to every option object, not just
        // mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        return mOption;
    }

    private void destroyLocation() {
        // The null check makes repeated calls harmless. Both references are dropped, so
        // locationOption is also null afterwards.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    private void initActionView() {
        // Throttled listeners keep rapid repeat taps from firing the toggle or opening the picker
        // more than once.
        setThrottleClickListener(editCartTextView, onEditCartClickListener);
        setThrottleClickListener(districtTextView, onSelectedCityListener);
    }

    private void setViewPager() {
        mAdapter = new IconFragmentPagerAdapter(getSupportFragmentManager(),
                mFragments, getResources().getStringArray(R.array.main_tab_titles), TAB_ICONS);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);
        // A limit equal to the tab count (four) keeps every tab page alive instead of recreating
        // pages when the user swipes away.
        viewPager.setOffscreenPageLimit(mFragments.size());

        tabPageIndicator.setIconGravity(Gravity.CENTER_HORIZONTAL);
        // Zero width with weight 1 makes every tab take an equal share of the indicator's width.
        LinearLayout.LayoutParams tabViewLayoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        tabViewLayoutParams.gravity = Gravity.CENTER;
        tabPageIndicator.setTabViewLayoutParams(tabViewLayoutParams);
        tabPageIndicator.setTabViewDrawablePadding(getResources()
                .getDimensionPixelSize(R.dimen.main_tabview_drawable_padding));
        tabPageIndicator.setViewPager(viewPager);
    }

    @Override
    protected void initViews() {
        initActionView();
    }

    @Override
    public MainPresenter getPresenter() {
        return (MainPresenter) super.getPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the pager and stops location updates so no callback
        // reaches a destroyed activity.
        viewPager.removeOnPageChangeListener(this);
        destroyLocation();
    }

    /**
     * 初始化所有Tab的Fragment
     */
    private void initTabFragments() {
        //首页
        homeFragment = createFragment(TabFragmentHome.class, TabFragmentHome.POSITION);
        // The presenter is told its fragment's position so that position-based callbacks, such as
        // showToolbarLoadingView and onPullToRefreshCompleted, reach the right page.
        HomePresenter homePresenter = getPresenter().getHomePresenter();
        homePresenter.setFragmentPosition(homeFragment.getPosition());
        homeFragment.setPresenter(homePresenter);
        mFragments.add(homeFragment);
        //商品
        productFragment = createFragment(TabFragmentProduct.class, TabFragmentProduct.POSITION);
        ProductPresenter productPresenter = getPresenter().getProductPresenter();
        productPresenter.setFragmentPosition(productFragment.getPosition());
        productFragment.setPresenter(productPresenter);
        mFragments.add(productFragment);
        //购物车
        cartFragment = createFragment(TabFragmentCart.class, TabFragmentCart.POSITION);
        ShoppingCartPresenter cartPresenter = getPresenter().getCartPresenter();
        cartPresenter.setFragmentPosition(cartFragment.getPosition());
        cartFragment.setPresenter(cartPresenter);
        mFragments.add(cartFragment);
        // Me
        meFragment = createFragment(TabFragmentMe.class, TabFragmentMe.POSITION);
        MePresenter mePresenter = getPresenter().getMePresenter();
        mePresenter.setFragmentPosition(meFragment.getPosition());
        meFragment.setPresenter(mePresenter);
        mFragments.add(meFragment);
    }

    /**
     * Needs a public no-argument constructor on the fragment class. Any reflection failure is
     * rethrown as a RuntimeException, which aborts activity creation.
     */
    private <T extends SelectableFragment> T createFragment(Class<T> clazz, int position) {
        T fragment = null;
        try {
            fragment = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        if(fragment != null) {
            fragment.setPosition(position);
        }
        return fragment;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.main;
    }

    @Override
    protected void setNavigation() {
    }

    @Override
    protected MainPresenter createPresenter() {
        MainPresenter presenter = new MainPresenter(this);
        // Subscribes before the presenter is returned, so page-change events are heard from the
        // start; they arrive through changePage.
        presenter.subscribeChangePageEvent();
        return presenter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Exactly the fragments whose position equals the new page get onSelected(true); all
        // others get false.
        for (SelectableFragment fragment : mFragments) {
            if (fragment.getPosition() == position) {
                fragment.onSelected(true);
            } else {
                fragment.onSelected(false);
                // Leaving the cart page resets the toggle label to edit, so returning to the cart
                // starts out of edit mode. Staying on the cart keeps the label.
                if (position != cartFragment.getPosition()) {
                    editCartTextView.setText(R.string.edit);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void showLocationActionView() {
        // The district picker shows only when the pager is on the home page; on other pages the
        // action area is left unchanged.
        if (viewPager.getCurrentItem() == homeFragment.getPosition()) {
            showActionView(districtTextView);
        }
    }

    @Override
    public void showEditActionView() {
        if (viewPager.getCurrentItem() == cartFragment.getPosition()) {
            showActionView(editCartTextView);
        }
    }

    @Override
    public void hideEditActionView() {
        editCartTextView.setVisibility(View.GONE);
    }

    @Override
    public void handleEditCartEvent(EditCartEvent event) {
        cartFragment.handleEditCartEvent(event);
    }

    @Override
    public void handleSelectDistrictEvent(SelectDistrictEvent event) {
        districtTextView.setText(event.getCountyName());
        // The tag stores the province, city and county codes joined by commas; codes "11", "1101"
        // and "110101" give "11,1101,110101".
        districtTextView.setTag(event.getProvinceCode() + "," + event.getCityCode()
                + "," + event.getCountyCode());
    }

    @Override
    public void setEditCartText(String text) {
        editCartTextView.setText(text);
    }

    @Override
    public void setPortrait(String portraitUrl) {
        meFragment.setPortrait(portraitUrl);
    }

    @Override
    public void showProductList(List<ProductListResponseData.Product> productList) {
        productFragment.showProductList(productList);
    }

    @Override
    public void showCartList(List<ShoppingCartResponseData.ShoppingCart> itemList) {
        cartFragment.showCartList(itemList);
    }

    @Override
    public void changePage(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void showToolbarLoadingView(int position) {
        // Loading triggered by a tab that is not on screen does not show the toolbar spinner.
        if (position == viewPager.getCurrentItem()) {
            showToolbarLoadingView();
        }
    }

    @Override
    public void hideToolbarLoadingView(int position) {
        if (position == viewPager.getCurrentItem()) {
            hideToolbarLoadingView();
        }
    }

    @Override
    public void onPullToRefreshCompleted(int position) {
        // Indexes mFragments directly, so each fragment's POSITION must equal its index in the
        // list (home, product, cart, me order).
        mFragments.get(position).onPullToRefreshCompleted();
    }

    @Override
    public void onSelectCartItemSuccessful(String discount, String realPayMoney, String totalMoney) {
        cartFragment.onSelectItemSuccessful(discount, realPayMoney, totalMoney);
    }

    @Override
    public void selectCartItemFailed() {
        cartFragment.selectItemFailed();
    }

    @Override
    public void setCartSettlementStatus() {
        cartFragment.setSettlementStatus();
    }

    @Override
    public void loadUserInfoSuccessful(String amount, String role, String name, String headUrl) {
        meFragment.updateUserInfo(amount, role, name, headUrl);
    }

    @Override
    public void settleSuccessful(String carriage, String discountMoney, String orderID, String currentPrice, String currentUnit, String gift, String productImageUrl, String quantity, String totalMoney, String realPayMoney, String shippingNote, String shouldPayMoney, String productName, ArrayList<DeviceListResponseData.Device> deviceList, String shoppingCartId, String balance, String giftNumber) {
        cartFragment.settleSuccessful(carriage, discountMoney, orderID, currentPrice, currentUnit, gift, productImageUrl, quantity, totalMoney, realPayMoney, shippingNote, shouldPayMoney,
                productName, deviceList, shoppingCartId, balance, giftNumber);
    }

    @Override
    protected void onPageStar() {
        // do nothing
    }

    @Override
    protected void onPageEnd() {
        // do nothing
    }

    @Override
    public void showLoadingInProgress() {
        showToolbarLoadingView();
    }

    @Override
    public void hideLoadingInProgress() {
        hideToolbarLoadingView();
    }

    @Override
    public void removeCartItems(Set<String> removeIdList) {
        cartFragment.deleteItemsViews(removeIdList);
    }

    @Override
    public void handleUpdateUserInfoEvent(UpdateUserInfoEvent event) {
        meFragment.refreshUserInfo();
    }

    /**
     * Hides every child of actionLayout and then shows only actionView, so at most one toolbar
     * action is visible. A null argument just hides them all.
     */
    public void showActionView(View actionView) {
        int count = actionLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            actionLayout.getChildAt(i).setVisibility(View.GONE);
        }
        if(null != actionView) {
            actionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideActionView() {
        int count = actionLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            actionLayout.getChildAt(i).setVisibility(View.GONE);
        }
    }
}
