/*
 * Shows the user's account tab: portrait, name, balance, a role label, order-status shortcuts and
 * service entries, each of which opens another screen when tapped. onCreate prepares the image
 * options, onCreateView inflates the layout, binds the views and wires their taps, and
 * onActivityCreated asks the presenter for user info once the views exist. Taps go through the
 * host activity's throttle helper to Action1 listeners, most of which start an activity, and the
 * order shortcuts share one listener class parameterised by status name. updateUserInfo and
 * setPortrait fill the header and record the portrait address that the icon tap later forwards to
 * the profile screen.
 */
package com.michael.jiayoule.ui.main.fragment.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.michael.jiayoule.presenter.MePresenter;
import com.michael.jiayoule.ui.SelectableFragment;
import com.michael.jiayoule.ui.WebViewActivity;
import com.michael.jiayoule.ui.address.select.SelectAddressActivity;
import com.michael.jiayoule.ui.device.DeviceListActivity;
import com.michael.jiayoule.ui.message.MessageActivity;
import com.michael.jiayoule.ui.order.OrderListActivity;
import com.michael.jiayoule.ui.password.PasswordUpdateListActivity;
import com.michael.jiayoule.ui.profile.ProfileActivity;
import com.michael.jiayoule.ui.team.CarTeamListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import rx.functions.Action1;

/**
 * Typed on MePresenter, so the inherited presenter field serves user info, version checks and
 * access to the host view.
 */
public class TabFragmentMe extends SelectableFragment<MePresenter> {

    /**
     * Filled by ButterKnife.inject in onCreateView and read by the listeners and update methods;
     * they stay null before that call.
     */
    @InjectView(R.id.messageImageView) ImageView messageImageView;
    @InjectView(R.id.icon) ImageView icon;
    @InjectView(R.id.checkUpdateTextView) TextView checkUpdateTextView;
    @InjectView(R.id.allOrderTextView) TextView allOrderTextView;
    @InjectView(R.id.allTextView) TextView allTextView;
    @InjectView(R.id.unpaidTextView) TextView unpaidTextView;
    @InjectView(R.id.paidTextView) TextView paidTextView;
    @InjectView(R.id.unreceivedTextView) TextView unreceivedTextView;
    @InjectView(R.id.unverfiedTextView) TextView unverfiedTextView;

    @InjectView(R.id.completedTextView) TextView completedTextView;
    @InjectView(R.id.uncommentedTextView) TextView uncommentedTextView;
    @InjectView(R.id.canceledTextView) TextView canceledTextView;
    @InjectView(R.id.addressManageTextView) TextView addressManageTextView;
    @InjectView(R.id.deviceInfoTextView) TextView deviceInfoTextView;
    @InjectView(R.id.dealRecordTextView) TextView dealRecordTextView;
    @InjectView(R.id.recommendTextView) TextView recommendTextView;
    @InjectView(R.id.privilegeTextView) TextView privilegeTextView;
    @InjectView(R.id.setPwdTextView) TextView setPwdTextView;

    @InjectView(R.id.aboutUsTextView) TextView aboutUsTextView;
    @InjectView(R.id.balanceTextView) TextView balanceTextView;
    @InjectView(R.id.pointTetView) TextView pointTetView;
    @InjectView(R.id.membershipTextView) TextView membershipTextView;
    @InjectView(R.id.nameTextView) TextView nameTextView;
    @InjectView(R.id.customerServiceTelTextView) TextView customerServiceTelTextView;
    @InjectView(R.id.contactLayout) RelativeLayout contactLayout;
    @InjectView(R.id.daiJieDanTextView) TextView daiJieDanTextView;
    @InjectView(R.id.deliveringTextView) TextView deliveringTextView;

    public static final int POSITION = 3;

    /**
     * Last portrait address passed to setPortrait. It is null until that method runs, and the icon
     * tap forwards it to the profile screen.
     */
    private String headUrl;
    /**
     * Built once in onCreate and applied only by setPortrait.
     */
    private DisplayImageOptions options;

    private Action1 messageClickListener = new Action1() {
        @Override
        public void call(Object o) {
            Intent intent = new Intent(getActivity(), MessageActivity.class);
            startActivity(intent);
        }
    };

    /**
     * One instance per order shortcut, each holding the status name it preselects; the shortcuts
     * share this behaviour and differ only in that name.
     */
    class OrderCategoryClickListener implements Action1 {
        private String statusName;

        public OrderCategoryClickListener(String statusName) {
            this.statusName = statusName;
        }

        @Override
        public void call(Object o) {
            Intent intent = new Intent(getActivity(), OrderListActivity.class);
            // The tab titles are looked up from the role at tap time, not when the listener was
            // built, so a role change since onCreateView is reflected. The selected name then
            // tells the list which of those titles to open on.
            intent.putExtra(OrderListActivity.INTENT_PARAMETER_TITLES, OrderStatus.getOrderStatusByRole(JiaYouLeApplication.get().getRole()));
            intent.putExtra(OrderListActivity.INTENT_PARAMETER_ORDER_TYPE_SELECTED, statusName);
            startActivity(intent);
        }
    }

    private Action1 addressManageClickListener = new Action1() {
        @Override
        public void call(Object o) {
            Intent intent = new Intent(getActivity(), SelectAddressActivity.class);
            startActivity(intent);
        }
    };

    private Action1 deviceInfoClickListener = new Action1() {
        @Override
        public void call(Object o) {
            // Chooses the screen from the application's current role. The buyer boss role opens
            // the device list and either seller role opens the car team list. Any other role,
            // including the buyer driver one, opens nothing.
            if (JiaYouLeApplication.get().getRole().equals(JiaYouLeConstants.ROLE_BUYER_BOSS)) {
                Intent intent = new Intent(getActivity(), DeviceListActivity.class);
                startActivity(intent);
            } else if (JiaYouLeApplication.get().getRole().equals(JiaYouLeConstants.ROLE_SALER_BOSS) || JiaYouLeApplication.get().getRole().equals(JiaYouLeConstants.ROLE_SALER_DRIVER)) {
                Intent intent = new Intent(getActivity(), CarTeamListActivity.class);
                startActivity(intent);
            }
        }
    };

    private Action1 dealRecordClickListener = new Action1() {
        @Override
        public void call(Object o) {

        }
    };

    private Action1 recommendClickListener = new Action1() {
        @Override
        public void call(Object o) {

        }
    };

    private Action1 privilegeClickListener = new Action1() {
        @Override
        public void call(Object o) {

        }
    };

    private Action1 setPwdClickListener = new Action1() {
        @Override
        public void call(Object o) {
            Intent intent = new Intent(getActivity(), PasswordUpdateListActivity.class);
            getActivity().startActivity(intent);
        }
    };

    private Action1 aboutUsClickListener = new Action1() {
        @Override
        public void call(Object o) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            startActivity(intent);
        }
    };

    private Action1 balanceClickListener = new Action1() {
        @Override
        public void call(Object o) {

        }
    };

    private Action1 pointClickListener = new Action1() {
        @Override
        public void call(Object o) {

        }
    };

    private Action1 contactClickListener = new Action1() {
        @Override
        public void call(Object o) {
            // The number is read at tap time from whatever the service phone view currently
            // displays. With ACTION_DIAL the dialer only opens with the number prefilled and
            // places no call, so no call permission is needed.
            String tel = customerServiceTelTextView.getText().toString();
            Uri uri = Uri.parse("tel:" + tel);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(it);
        }
    };

    private Action1 iconClickListener = new Action1() {
        @Override
        public void call(Object o) {
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            // Passes the field as it stands. Before setPortrait has run, the profile screen
            // receives null, and after changePortrait it still receives the last address given to
            // setPortrait.
            intent.putExtra(ProfileActivity.INTENT_PARAMETER_PORTRAIT_URL, headUrl);
            startActivity(intent);
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views and the image options already exist when
        // showUserInfo is requested.
        presenter.showUserInfo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher icon stands in while loading, for an empty address and on failure. With
        // both caches off, every display fetches the image again.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .build();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to container itself.
        View view = inflater.inflate(R.layout.tab_me, container, false);
        ButterKnife.inject(this, view);
        // Must follow inject, because every listener is set on a bound field that is null until
        // then.
        setClickEventListener();

        // Uses a plain listener instead of the throttle helper, so every tap reaches checkUpdate.
        checkUpdateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate(v);
            }
        });
        return view;
    }

    /**
     * Wires each tappable view through the host activity's setThrottleClickListener, pairing it
     * with its Action1.
     */
    private void setClickEventListener() {
        getBaseActivity().setThrottleClickListener(messageImageView, messageClickListener);
        getBaseActivity().setThrottleClickListener(paidTextView, new OrderCategoryClickListener(OrderStatus.ORDER_STATUS_PAID.getName()));

        getBaseActivity().setThrottleClickListener(allOrderTextView, new OrderCategoryClickListener(OrderStatus.ORDER_STATUS_ALL.getName()));
        // allOrderTextView and allTextView both preselect the all-orders status, so either one
        // opens the list on the same tab.
        getBaseActivity().setThrottleClickListener(allTextView, new OrderCategoryClickListener(OrderStatus.ORDER_STATUS_ALL.getName()));
        getBaseActivity().setThrottleClickListener(unpaidTextView, new OrderCategoryClickListener(OrderStatus.ORDER_STATUS_UNPAID.getName()));
        getBaseActivity().setThrottleClickListener(unreceivedTextView, new OrderCategoryClickListener(OrderStatus.ORDER_STATUS_UNRECEIVED.getName()));
        getBaseActivity().setThrottleClickListener(unverfiedTextView, new OrderCategoryClickListener(OrderStatus.ORDER_STATUS_UNVERIFIED.getName()));

        getBaseActivity().setThrottleClickListener(completedTextView, new OrderCategoryClickListener(OrderStatus.ORDER_STATUS_COMPLETED.getName()));
        getBaseActivity().setThrottleClickListener(uncommentedTextView, new OrderCategoryClickListener(OrderStatus.ORDER_STATUS_UNCOMMENTED.getName()));
        getBaseActivity().setThrottleClickListener(canceledTextView, new OrderCategoryClickListener(OrderStatus.ORDER_STATUS_CANCELED.getName()));
        getBaseActivity().setThrottleClickListener(daiJieDanTextView, new OrderCategoryClickListener(OrderStatus.ORDER_STATUS_DAI_JIE_DAN.getName()));
        getBaseActivity().setThrottleClickListener(deliveringTextView, new OrderCategoryClickListener(OrderStatus.ORDER_STATUS_DELIVERING.getName()));

        // The remaining views use the single-purpose listener fields above instead of the shared
        // order listener.
        getBaseActivity().setThrottleClickListener(addressManageTextView, addressManageClickListener);
        getBaseActivity().setThrottleClickListener(deviceInfoTextView, deviceInfoClickListener);
        getBaseActivity().setThrottleClickListener(dealRecordTextView, dealRecordClickListener);
        getBaseActivity().setThrottleClickListener(recommendTextView, recommendClickListener);
        getBaseActivity().setThrottleClickListener(privilegeTextView, privilegeClickListener);
        getBaseActivity().setThrottleClickListener(setPwdTextView, setPwdClickListener);
        getBaseActivity().setThrottleClickListener(aboutUsTextView, aboutUsClickListener);
        getBaseActivity().setThrottleClickListener(balanceTextView, balanceClickListener);
        getBaseActivity().setThrottleClickListener(pointTetView, pointClickListener);
        getBaseActivity().setThrottleClickListener(contactLayout, contactClickListener);
        getBaseActivity().setThrottleClickListener(icon, iconClickListener);
    }

    /**
     * Acts only when this tab becomes selected and leaves the host untouched on deselection. It
     * hides the host's toolbar loading indicator for this tab's position, sets the title from the
     * me string and hides the action view.
     */
    @Override
    public void onSelected(boolean isSelected) {
        if (isSelected) {
            presenter.getView().hideToolbarLoadingView(getPosition());
            presenter.getView().setTitle(getResources().getString(R.string.me));
            presenter.getView().hideActionView();
        }
    }

    /**
     * Shows a portrait from the given path with the loader's default options, not the ones built
     * in onCreate, and leaves headUrl unchanged.
     */
    public void changePortrait(String portraitPath) {
        ImageLoader.getInstance().displayImage(portraitPath, icon);
    }

    /**
     * Records the address before displaying it, so the icon tap forwards the same one. A null or
     * empty address shows the launcher icon through showImageForEmptyUri.
     */
    public void setPortrait(String portrait) {
        headUrl = portrait;
        ImageLoader.getInstance().displayImage(portrait, icon, options);
    }

    /**
     * Repeats the user-info request made in onActivityCreated.
     */
    public void refreshUserInfo() {
        presenter.showUserInfo();
    }

    /**
     * The headUrl parameter shadows the field, and setPortrait copies it into the field. Balance
     * and name are set for any role, while the label, the device text and the order shortcuts
     * depend on the role. A null or empty role, or one matching none of the four constants, leaves
     * those untouched.
     */
    public void updateUserInfo(String amount, String role, String name, String headUrl) {
        setPortrait(headUrl);
        balanceTextView.setText(amount);
        nameTextView.setText(name);
        if (!TextUtils.isEmpty(role)) {
            // Buyer roles get one of two fixed labels, the device text and the paid shortcut. For
            // example, ROLE_BUYER_DRIVER passes this test, fails the inner boss check and takes
            // the else label. Views are only made visible here, never hidden, so they keep any
            // visibility they had before.
            if (role.equals(JiaYouLeConstants.ROLE_BUYER_BOSS) || role.equals(JiaYouLeConstants.ROLE_BUYER_DRIVER)) {
                if (role.equals(JiaYouLeConstants.ROLE_BUYER_BOSS)) {
                    membershipTextView.setText("买家老板");
                } else {
                    membershipTextView.setText("买家司机");
                }
                deviceInfoTextView.setText("我的设备信息");
                paidTextView.setVisibility(View.VISIBLE);
                deliveringTextView.setVisibility(View.VISIBLE);
                unverfiedTextView.setVisibility(View.VISIBLE);
                completedTextView.setVisibility(View.VISIBLE);
            } else if (role.equals(JiaYouLeConstants.ROLE_SALER_BOSS) || role.equals(JiaYouLeConstants.ROLE_SALER_DRIVER)) {
                if (role.equals(JiaYouLeConstants.ROLE_SALER_BOSS)) {
                    membershipTextView.setText("卖家老板");
                } else {
                    membershipTextView.setText("卖家司机");
                }
                deviceInfoTextView.setText("我的车队信息");
                daiJieDanTextView.setVisibility(View.VISIBLE);
                deliveringTextView.setVisibility(View.VISIBLE);
                unverfiedTextView.setVisibility(View.VISIBLE);
                completedTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The view argument is not read; the tap only asks the presenter to check the version.
     */
    public void checkUpdate(View view) {
        presenter.checkVersion();
    }

}
