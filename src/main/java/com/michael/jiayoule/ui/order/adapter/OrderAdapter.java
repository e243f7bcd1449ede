/*
 * Binds a list of order records to the rows of an order list screen and decides, per row, which
 * details and which action button to show. The status name fixed at construction picks the action
 * button and what a tap on the row does. The logged-in role, read from the JiaYouLeApplication
 * singleton on every bind, picks between the delivery block and the receive blocks and limits
 * several buttons to buyer or seller roles. setOrderList replaces the rows and asks the list to
 * redraw, and getView binds each row through a holder kept in the row's tag. Button and row taps
 * are passed to the presenter of the hosting OrderListActivity.
 */
package com.michael.jiayoule.ui.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.OrderListResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.application.JiaYouLeConstants;
import com.michael.jiayoule.application.OrderStatus;
import com.michael.jiayoule.ui.order.DriveRouteActivity;
import com.michael.jiayoule.ui.order.OrderListActivity;
import com.michael.jiayoule.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单适配器
 *
 * **/
public class OrderAdapter extends BaseAdapter {

    private static final String DELIVERY_STATUS_UNSENT = "0"; //配送状态 待配送
    /**
     * Used to build the inflater, to start the route activity and, by casting to
     * OrderListActivity, to reach the presenter inside click handlers, so it must be that activity
     * for those taps to work.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter: setOrderList copies the elements into this list rather than keeping
     * the caller's list, so later changes to the caller's list show only after the next
     * setOrderList.
     */
    private List<OrderListResponseData.Order> orderList = new ArrayList<>();
    /**
     * Compared against OrderStatus names to pick the per-status button and row behaviour; it never
     * changes after construction, so one adapter serves one status.
     */
    private String statusName;

    /**
     * Caches the findViewById results for one inflated row so a recycled row skips the lookups; an
     * instance lives in the row view's tag.
     */
    private final class ViewHolder {
        TextView orderNumTextView;
        TextView nameTextView;
        TextView purchasedNumTextView;
        TextView dueTextView;
        TextView paidTextView ;
        TextView dateTextView ;
        Button leftBtn ;
        Button middleBtn ;
        Button rightBtn ;
        TextView oilTypeTextView;
        TextView oilNumberTextView;
        TextView receiveAddressTextView;
        TextView sendPeriodTextView;
        TextView senderNameTextView;
        TextView senderPhoneNumberTextView;
        TextView receiverNameTextView;
        TextView receiverPhoneNumberTextView;
        LinearLayout sendLayout;
        LinearLayout receiveLayout;
        LinearLayout receiveAddressLayout;
    }

    /**
     * Clears before adding, so the call replaces the data rather than appending.
     * notifyDataSetChanged makes the list call getCount and getView again; without it the screen
     * would keep the old rows.
     */
    public void setOrderList(List<OrderListResponseData.Order> orderList) {
        this.orderList.clear();
        this.orderList.addAll(orderList);
        notifyDataSetChanged();
    }

    /**
     * The status name passed here is the one every row is bound against, as described at the
     * statusName field.
     */
    public OrderAdapter(Context context, String statusName) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.statusName = statusName;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not the order id, so ids are not tied to an order once
        // setOrderList changes the data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params while leaving attachment to the list itself.
            convertView = inflater.inflate(R.layout.order_item, parent, false);
            viewHolder.orderNumTextView = (TextView) convertView.findViewById(R.id.orderNumTetView);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            viewHolder.purchasedNumTextView = (TextView) convertView.findViewById(R.id.purchasedNumTextView);
            viewHolder.dueTextView = (TextView) convertView.findViewById(R.id.amountPayableTextView);
            viewHolder.paidTextView = (TextView) convertView.findViewById(R.id.paidTextView);
            viewHolder.dateTextView = (TextView) convertView.findViewById(R.id.dateTextView);

            viewHolder.leftBtn = (Button) convertView.findViewById(R.id.leftBtn);
            viewHolder.middleBtn = (Button) convertView.findViewById(R.id.middleBtn);
            viewHolder.rightBtn = (Button) convertView.findViewById(R.id.rightBtn);

            viewHolder.oilTypeTextView = (TextView) convertView.findViewById(R.id.oilTypeTextView);
            viewHolder.oilNumberTextView = (TextView) convertView.findViewById(R.id.oilNumberTextView);
            viewHolder.receiveAddressTextView = (TextView) convertView.findViewById(R.id.receiveAddressTextView);
            viewHolder.sendPeriodTextView = (TextView) convertView.findViewById(R.id.sendPeriodTextView);
            viewHolder.senderNameTextView = (TextView) convertView.findViewById(R.id.senderNameTextView);
            viewHolder.senderPhoneNumberTextView = (TextView) convertView.findViewById(R.id.senderPhoneNumberTextView);
            viewHolder.receiverNameTextView = (TextView) convertView.findViewById(R.id.receiverNameTextView);
            viewHolder.receiverPhoneNumberTextView = (TextView) convertView.findViewById(R.id.receiverPhoneNumberTextView);

            viewHolder.sendLayout = (LinearLayout) (convertView.findViewById(R.id.sendLayout));
            viewHolder.receiveLayout = (LinearLayout) (convertView.findViewById(R.id.receiveLayout));
            viewHolder.receiveAddressLayout = (LinearLayout) (convertView.findViewById(R.id.receiveAddressLayout));

            // Storing the holder in the tag is what lets the else branch recover it when the list
            // hands back a recycled row.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.orderNumTextView.setText(orderList.get(position).getOrderID());
        viewHolder.nameTextView.setText(orderList.get(position).getProductName());
        // Numbers go through String.valueOf because passing an int straight to setText would be
        // read as a string resource id, not as text.
        viewHolder.purchasedNumTextView.setText(String.valueOf(orderList.get(position).getQuantity()));
        viewHolder.dueTextView.setText(String.valueOf(orderList.get(position).getShouldPayMoney()));
        viewHolder.paidTextView.setText(String.valueOf(orderList.get(position).getAlreadyPayMoney()));
        viewHolder.dateTextView.setText(orderList.get(position).getOrderTime());

        viewHolder.oilTypeTextView.setText(String.valueOf(orderList.get(position).getOilType()));
        viewHolder.oilNumberTextView.setText(orderList.get(position).getOilNumber());
        viewHolder.senderNameTextView.setText(String.valueOf(orderList.get(position).getSenderName()));
        viewHolder.senderPhoneNumberTextView.setText(orderList.get(position).getSenderPhoneNumber());
        viewHolder.receiverNameTextView.setText(String.valueOf(orderList.get(position).getReceiverName()));
        viewHolder.receiverPhoneNumberTextView.setText(orderList.get(position).getReceiverPhoneNumber());

        String detailedAddress = orderList.get(position).getDetailedAddress();
        List<String> district = orderList.get(position).getDistrict();
        String districtString = Utils.convertDistrict(district);
        // The district list is turned into text by Utils.convertDistrict and joined to the
        // detailed address with a single space.
        viewHolder.receiveAddressTextView.setText(districtString + " " + detailedAddress);
        viewHolder.sendPeriodTextView.setText(orderList.get(position).getSendPeriod());

        // A recycled row keeps the visibility and listeners of whatever order it last showed, so
        // all three buttons are hidden and their listeners cleared before the status checks below
        // set only what this row needs. INVISIBLE rather than GONE keeps the buttons' space, so
        // the button area keeps the same layout on every row.
        viewHolder.leftBtn.setVisibility(View.INVISIBLE);
        viewHolder.leftBtn.setOnClickListener(null);
        viewHolder.middleBtn.setVisibility(View.INVISIBLE);
        viewHolder.middleBtn.setOnClickListener(null);
        viewHolder.rightBtn.setVisibility(View.INVISIBLE);
        viewHolder.rightBtn.setOnClickListener(null);

        // All three info blocks start hidden, and exactly one branch of the role check below shows
        // either the delivery block or both receive blocks.
        viewHolder.sendLayout.setVisibility(View.GONE);
        viewHolder.receiveLayout.setVisibility(View.GONE);
        viewHolder.receiveAddressLayout.setVisibility(View.GONE);

        // 角色 "1" / "3" 显示配送信息，其他角色显示收货信息
        if (JiaYouLeConstants.ROLE_BUYER_BOSS.equals(JiaYouLeApplication.get().getRole()) || JiaYouLeConstants.ROLE_BUYER_DRIVER.equals(JiaYouLeApplication.get().getRole())) {
            viewHolder.sendLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.receiveAddressLayout.setVisibility(View.VISIBLE);
            viewHolder.receiveLayout.setVisibility(View.VISIBLE);
        }


        /** 待付款 */
        if (OrderStatus.ORDER_STATUS_UNPAID.getName().equals(statusName)) {
            // The unpaid tab shows the pay label on the right button for every role, with no role
            // check.
            viewHolder.rightBtn.setText(R.string.pay_off);
            viewHolder.rightBtn.setVisibility(View.VISIBLE);
        }

        /** 待收货 */
        if (OrderStatus.ORDER_STATUS_UNRECEIVED.getName().equals(statusName)) {

        }

        /** 待验油 */
        if (OrderStatus.ORDER_STATUS_UNVERIFIED.getName().equals(statusName)) {
            // On the awaiting-verification tab only the two buyer roles get the button. A tap asks
            // the presenter for the delivery data of this order, passing its id, quantity, price
            // and amount already paid.
            if (JiaYouLeConstants.ROLE_BUYER_BOSS.equals(JiaYouLeApplication.get().getRole()) || JiaYouLeConstants.ROLE_BUYER_DRIVER.equals(JiaYouLeApplication.get().getRole())) {
                viewHolder.rightBtn.setText("核准交油");
                viewHolder.rightBtn.setVisibility(View.VISIBLE);
                viewHolder.rightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OrderListActivity) context).getPresenter().getJiaoYouInfo(orderList.get(position).getOrderID()
                                , orderList.get(position).getQuantity(), orderList.get(position).getPrice(), orderList.get(position).getAlreadyPayMoney());
                    }
                });
            }
        }

        /** 已完成  */
        if (OrderStatus.ORDER_STATUS_COMPLETED.getName().equals(statusName)) {
            // On the completed tab only the two buyer roles see the rating button.
            if (JiaYouLeConstants.ROLE_BUYER_BOSS.equals(JiaYouLeApplication.get().getRole()) || JiaYouLeConstants.ROLE_BUYER_DRIVER.equals(JiaYouLeApplication.get().getRole())) {
                viewHolder.rightBtn.setVisibility(View.VISIBLE);
                viewHolder.rightBtn.setText("评价");
                viewHolder.rightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }

        /** 待评价 */
        if (OrderStatus.ORDER_STATUS_UNCOMMENTED.getName().equals(statusName)) {
            // The awaiting-comment tab shows the rating button for every role.
            viewHolder.rightBtn.setVisibility(View.VISIBLE);
            viewHolder.rightBtn.setText("评价");
            viewHolder.rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {}
            });
        }

        /** 已取消 */
        if (OrderStatus.ORDER_STATUS_CANCELED.getName().equals(statusName)) {}



        /** 待接单 */
        if (OrderStatus.ORDER_STATUS_DAI_JIE_DAN.getName().equals(statusName)) {
            // On the awaiting-acceptance tab only the two seller roles get the accept button. A
            // tap sends the order id and the fixed value "1" to the presenter's acceptOrder.
            if (JiaYouLeConstants.ROLE_SALER_DRIVER.equals(JiaYouLeApplication.get().getRole()) || JiaYouLeConstants.ROLE_SALER_BOSS.equals(JiaYouLeApplication.get().getRole())) {
                viewHolder.rightBtn.setVisibility(View.VISIBLE);
                viewHolder.rightBtn.setText("接单");
                viewHolder.rightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OrderListActivity) context).getPresenter().acceptOrder(orderList.get(position).getOrderID(), "1");
                    }
                });
            }
        }

        /** 配送中 */
        if (OrderStatus.ORDER_STATUS_DELIVERING.getName().equals(statusName)) {
            // On the delivering tab only the two seller roles get the button, and a tap makes the
            // same presenter call with the same four arguments as the buyer button on the
            // awaiting-verification tab.
            if (JiaYouLeConstants.ROLE_SALER_BOSS.equals(JiaYouLeApplication.get().getRole()) || JiaYouLeConstants.ROLE_SALER_DRIVER.equals(JiaYouLeApplication.get().getRole())) {
                viewHolder.rightBtn.setVisibility(View.VISIBLE);
                viewHolder.rightBtn.setText("交油");
                viewHolder.rightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OrderListActivity) context).getPresenter().getJiaoYouInfo(orderList.get(position).getOrderID()
                                , orderList.get(position).getQuantity(), orderList.get(position).getPrice(), orderList.get(position).getAlreadyPayMoney());
                    }
                });
            }
        }

        /** 已付款 */
        if (OrderStatus.ORDER_STATUS_PAID.getName().equals(statusName)) {
            // On the paid tab the two buyer roles see a labelled right button. No listener is set
            // here, so it keeps the null listener from the reset above.
            if (JiaYouLeConstants.ROLE_BUYER_BOSS.equals(JiaYouLeApplication.get().getRole()) || JiaYouLeConstants.ROLE_BUYER_DRIVER.equals(JiaYouLeApplication.get().getRole())) {
                viewHolder.rightBtn.setText("待接单");
                viewHolder.rightBtn.setVisibility(View.VISIBLE);
                viewHolder.receiveLayout.setVisibility(View.GONE);
            }
        }
        // The row's own click listener is set on every bind, so a recycled row never keeps the tap
        // action of its previous status. On the delivering tab a tap opens the route screen
        // instead of the order detail.
        if (OrderStatus.ORDER_STATUS_DELIVERING.getName().equals(statusName)) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DriveRouteActivity.class);
                    // The start point is the device position held by the application singleton,
                    // and the end point is the order's own latitude and longitude.
                    intent.putExtra(DriveRouteActivity.INTENT_PARAMETER_START_LATITUDE, JiaYouLeApplication.get().getLatitude());
                    intent.putExtra(DriveRouteActivity.INTENT_PARAMETER_START_LONGITUDE, JiaYouLeApplication.get().getLongitude());
                    intent.putExtra(DriveRouteActivity.INTENT_PARAMETER_END_LATITUDE, orderList.get(position).getLatitude());
                    intent.putExtra(DriveRouteActivity.INTENT_PARAMETER_END_LONGITUDE, orderList.get(position).getLongitude());

                    context.startActivity(intent);
                }
            });
        } else {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The order is looked up by the captured position when the tap happens, and
                    // its id and this adapter's status name are sent on for the detail request.
                    gotoOrderDetail(orderList.get(position).getOrderID(), statusName);
                }
            });
        }

        return convertView;
    }

    /**
     * Goes through the presenter of the hosting OrderListActivity; the presenter receives both the
     * order id and the tab status.
     */
    private void gotoOrderDetail(String orderID, String orderStatus) {
        ((OrderListActivity) context).getPresenter().getOrderDetail(orderID, orderStatus);
    }

}
