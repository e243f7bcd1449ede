/*
 * Shows orders in tabbed pages, one fragment for each title passed in the starting intent, all
 * sharing the activity's presenter. onCreate builds the fragments, opens the tab named by the
 * intent and starts the first load. The presenter answers through showOrderList, which sorts
 * orders into buckets by status code and gives each fragment the bucket whose status name equals
 * its title. Cancel and accept results reload the list. A successful return from JiaoYouActivity
 * switches to a tab picked by the user's role and reloads. Loaded order details are forwarded to
 * OrderInfoActivity.
 */
package com.michael.jiayoule.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.DeviceListResponseData;
import com.michael.jiayoule.api.response.data.OrderDetailResponseData;
import com.michael.jiayoule.api.response.data.OrderListResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.application.JiaYouLeConstants;
import com.michael.jiayoule.application.OrderStatus;
import com.michael.jiayoule.presenter.OrderListPresenter;
import com.michael.jiayoule.ui.ToolBarBaseActivity;
import com.michael.jiayoule.ui.adapter.BaseFragmentPagerAdapter;
import com.michael.jiayoule.ui.jiaoyou.JiaoYouActivity;
import com.michael.jiayoule.ui.order.fragment.OrderFragment;
import com.michael.jiayoule.ui.widget.MaterialDialog;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends ToolBarBaseActivity implements OrderListView , ViewPager.OnPageChangeListener{

    /**
     * Intent key for the String array of tab titles; a title must equal an order status name for
     * its tab to receive orders.
     */
    public static final String INTENT_PARAMETER_TITLES = "titles";
    /**
     * Intent key for the title of the tab to open first; an unknown or missing value opens the
     * first tab.
     */
    public static final String INTENT_PARAMETER_ORDER_TYPE_SELECTED = "order_status";

    @InjectView(R.id.viewPager)
    ViewPager viewPager;

    @InjectView(R.id.tabPagIndicator)
    TabPageIndicator tabPageIndicator;
    /**
     * One fragment per title, in title order, so a fragment's index is also its tab index.
     */
    private List<OrderFragment> mFragments = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;
    private String[] titles;
    /**
     * Matched in onActivityResult to recognise the return from JiaoYouActivity.
     */
    private static final int REQUEST_CODE_GET_JIAOYOU_INFO = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the bundle before super.onCreate means nothing, fragments included, is restored
        // from it, so the pages are always the new fragments built below with the presenter
        // attached.
        if(savedInstanceState != null){
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        setToolBarTitle(R.string.my_order);

        // The intent must carry the titles array; if it is missing, the loop fails at
        // titles.length.
        titles = getIntent().getStringArrayExtra(INTENT_PARAMETER_TITLES);
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            OrderFragment orderFragment = new OrderFragment();
            // Every page shares the activity's presenter, so a load from any page reports back
            // through showOrderList here.
            orderFragment.setPresenter(getPresenter());
            orderFragment.setStatusName(title);
            mFragments.add(orderFragment);
        }
        String statusName = getIntent().getStringExtra(INTENT_PARAMETER_ORDER_TYPE_SELECTED);
        int index = getIndexByOrderStatus(statusName);

        viewPager.addOnPageChangeListener(this);
        mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mFragments, titles);
        viewPager.setAdapter(mAdapter);
        // A limit equal to the page count keeps every page alive, so all fragments stay created
        // while tabs are switched.
        viewPager.setOffscreenPageLimit(titles.length);
        tabPageIndicator.setViewPager(viewPager);
        // Must follow setViewPager, because the indicator moves the pager it is bound to.
        tabPageIndicator.setCurrentItem(index);
        // Loaded after all fragments exist, so showOrderList always has every page to fill.
        getPresenter().loadOrderList();
    }

    /**
     * Returns the index of the last title equal to statusName, or 0 when none matches. Titles A,
     * B, A with statusName A give 2, and a null statusName matches nothing and gives 0.
     */
    private int getIndexByOrderStatus(String statusName ) {
        int index = 0;
        for (int i = 0;i<titles.length;i++){
            String title = titles[i];
            if(title.equals(statusName)){
                index  = i ;
            }
        }
        return index;
    }

    @Override
    public OrderListPresenter getPresenter() {
        // The cast relies on the presenter being the OrderListPresenter built in createPresenter.
        return (OrderListPresenter)super.getPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the pager it was registered with in onCreate.
        viewPager.removeOnPageChangeListener(this);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.my_order;
    }

    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter(this);
    }

    @Override
    public void onPageScrolled(int position , float positionOffset , int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showOrderList(List<OrderListResponseData.Order> orderListFromServer) {
        List<OrderListResponseData.Order> unpaidList = new ArrayList<>();
        List<OrderListResponseData.Order> unreceivedList = new ArrayList<>();
        List<OrderListResponseData.Order> unverifiedList = new ArrayList<>();
        List<OrderListResponseData.Order> completedList = new ArrayList<>();
        List<OrderListResponseData.Order> uncommentedList = new ArrayList<>();
        List<OrderListResponseData.Order> canceledList = new ArrayList<>();
        List<OrderListResponseData.Order> daiJieDanList = new ArrayList<>();
        List<OrderListResponseData.Order> deliveringList = new ArrayList<>();

        // Each order is compared with all eight status codes and goes into every bucket whose code
        // equals its status; an order matching none appears only in the all-orders tab.
        for(OrderListResponseData.Order order :orderListFromServer){
            if(OrderStatus.ORDER_STATUS_UNPAID.getStatus().equals(order.getOrderStatus())){
                unpaidList.add(order);
            }
            if(OrderStatus.ORDER_STATUS_UNRECEIVED.getStatus().equals(order.getOrderStatus())){
                unreceivedList.add(order);
            }
            if(OrderStatus.ORDER_STATUS_UNVERIFIED.getStatus().equals(order.getOrderStatus())){
                unverifiedList.add(order);
            }
            if(OrderStatus.ORDER_STATUS_COMPLETED.getStatus().equals(order.getOrderStatus())){
                completedList.add(order);
            }
            if(OrderStatus.ORDER_STATUS_UNCOMMENTED.getStatus().equals(order.getOrderStatus())){
                uncommentedList.add(order);
            }
            if(OrderStatus.ORDER_STATUS_CANCELED.getStatus().equals(order.getOrderStatus())){
                canceledList.add(order);
            }
            if(OrderStatus.ORDER_STATUS_DAI_JIE_DAN.getStatus().equals(order.getOrderStatus())){
                daiJieDanList.add(order);
            }
            if(OrderStatus.ORDER_STATUS_DELIVERING.getStatus().equals(order.getOrderStatus())){
                deliveringList.add(order);
            }
        }


        // Fragments are matched by title against status names, not codes; a title matching no name
        // gets no list and keeps what it showed before.
        for(OrderFragment fragment : mFragments){
            String statusName = fragment.getStatusName();
            if(statusName.equals(OrderStatus.ORDER_STATUS_UNPAID.getName())){
                fragment.setOrderList(unpaidList);
            }
            if(statusName.equals(OrderStatus.ORDER_STATUS_UNRECEIVED.getName())){
                fragment.setOrderList(unreceivedList);
            }
            if(statusName.equals(OrderStatus.ORDER_STATUS_UNVERIFIED.getName())){
                fragment.setOrderList(unverifiedList);
            }
            if(statusName.equals(OrderStatus.ORDER_STATUS_COMPLETED.getName())){
                fragment.setOrderList(completedList);
            }
            if(statusName.equals(OrderStatus.ORDER_STATUS_UNCOMMENTED.getName())){
                fragment.setOrderList(uncommentedList);
            }
            if(statusName.equals(OrderStatus.ORDER_STATUS_CANCELED.getName())){
                fragment.setOrderList(canceledList);
            }
            if(statusName.equals(OrderStatus.ORDER_STATUS_DAI_JIE_DAN.getName())){
                fragment.setOrderList(daiJieDanList);
            }
            if(statusName.equals(OrderStatus.ORDER_STATUS_DELIVERING.getName())){
                fragment.setOrderList(deliveringList);
            }
            // The all-orders tab gets the whole server list unfiltered.
            if(statusName.equals(OrderStatus.ORDER_STATUS_ALL.getName())){
                fragment.setOrderList(orderListFromServer);
            }
            // A tab titled with the paid status name shows the same bucket as the DAI_JIE_DAN
            // status.
            if(statusName.equals(OrderStatus.ORDER_STATUS_PAID.getName())){
                fragment.setOrderList(daiJieDanList);
            }
        }
    }

    @Override
    public void cancelOrderSuccessful() {
        // Reloading after the message makes the tabs reflect the order's new status.
        showSnackBarError("取消订单成功");
        getPresenter().loadOrderList();
    }

    @Override
    public void acceptOrderSuccessful() {
        // Same reload as after a cancel.
        showSnackBarError("接单成功");
        getPresenter().loadOrderList();
    }

    @Override
    public void getJiaoYouInfoSuccessful(String orderID, String quantity, String price, String money, String imageUrl,String oilType, String oilNumber) {
        Intent intent = new Intent(this, JiaoYouActivity.class);
        intent.putExtra(JiaoYouActivity.INTENT_PARAMETER_ORDER_ID,orderID);
        intent.putExtra(JiaoYouActivity.INTENT_PARAMETER_QUANTITY,quantity);
        intent.putExtra(JiaoYouActivity.INTENT_PARAMETER_PRICE,price);
        intent.putExtra(JiaoYouActivity.INTENT_PARAMETER_MONEY,money);
        intent.putExtra(JiaoYouActivity.INTENT_PARAMETER_OIL_NUMBER,oilNumber);
        intent.putExtra(JiaoYouActivity.INTENT_PARAMETER_OIL_TYPE,oilType);
        intent.putExtra(JiaoYouActivity.INTENT_PARAMETER_IMAGE_URL,imageUrl);
        // Started for a result so that onActivityResult can switch tabs and reload when that
        // screen returns RESULT_OK.
        startActivityForResult(intent, REQUEST_CODE_GET_JIAOYOU_INFO);
    }

    public void showDeductCarriage(String carriage,MaterialDialog.ButtonCallback buttonCallbackLeft) {
        // The carriage value is placed in the message text, and the supplied callback becomes the
        // left button's action.
        showAlertDialogTwoButtons("","此订单已发货，需要收取"+carriage+"元",resources.getString(R.string.ok),resources.getString(R.string.cancel) ,buttonCallbackLeft);
    }

    @Override
    protected void onActivityResult(int requestCode , int resultCode , Intent data) {
        super.onActivityResult(requestCode , resultCode , data);
        // Only a successful return with this request code is handled; anything else gets only the
        // base class handling.
        if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_GET_JIAOYOU_INFO){
            // ROLE_BUYER_DRIVER users go to the completed tab and ROLE_SALER_DRIVER users to the
            // unverified tab. If that title is absent, getIndexByOrderStatus gives 0 and the first
            // tab opens. Other roles keep the current tab but still reload.
            if(JiaYouLeConstants.ROLE_BUYER_DRIVER.equals(JiaYouLeApplication.get().getRole())){
                int index = getIndexByOrderStatus(OrderStatus.ORDER_STATUS_COMPLETED.getName());
                viewPager.setCurrentItem(index);
            }
            if(JiaYouLeConstants.ROLE_SALER_DRIVER.equals(JiaYouLeApplication.get().getRole())){
                int index = getIndexByOrderStatus(OrderStatus.ORDER_STATUS_UNVERIFIED.getName());
                viewPager.setCurrentItem(index);
            }
            getPresenter().loadOrderList();
        }
    }

    @Override
    public void loadOrderDetailSuccessful(String carriage, String discountMoney, String productPrice, String productGift, String productAvatarUrl, String productNumber, String total, String totalMoneyToPay,String productCommet,String mustPayMoney,String productName,DeviceListResponseData.Device device, OrderDetailResponseData.Address address,String deliveryType,String unloadType,String buyTime,String buyWay,String invoice,String orderStatus,String shipping_note,String giftNumber) {
        // Every detail is passed as an extra. Device and address go in as objects, which putExtra
        // accepts only for Serializable or Parcelable types.
        Intent intent = new Intent(this, OrderInfoActivity.class);
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_CARRIAGE,carriage);
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_DISCOUNT_MONEY,discountMoney);
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_CURRENT_PRICE,productPrice);
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_GIFT,productGift);
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_GIFT_NUMBER,giftNumber);
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_IMAGE_URL,productAvatarUrl);
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_QUANTITY, productNumber);
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_TOTAL_MONEY, total);
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_REAL_PAY_MONEY, totalMoneyToPay);
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_SHIPPING_NOTE, shipping_note);
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_SHOULD_PAY_MONEY, mustPayMoney);
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_PRODUCT_NAME, productName);
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_DEVICE,  device);
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_ADDRESS,  address);
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_DELIVERY_TYPE,  deliveryType);
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_UNLOAD_TYPE,  unloadType);
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_DELIVERY_TIME,  buyTime);
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_PAY_TYPE,  buyWay);
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_INVOICE, invoice);
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_ORDER_STATUS,  orderStatus);

        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_COMMENT,  productCommet);
        // Records the order list as the caller under INTENT_PARAMETER_FROM.
        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_FROM,  OrderInfoActivity.INTENT_PARAMETER_FROM_ORDER_LIST);
        startActivity(intent);
    }
}
