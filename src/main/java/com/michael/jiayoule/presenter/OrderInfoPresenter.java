/*
 * Drives the order-confirmation screen: it builds five pickers (device, delivery method, unload
 * method, delivery time slot, payment method), keeps each choice in a presenter field and pushes
 * it to the view, then submits the order and runs payment. init must be called first, because it
 * stores the preselected values that every picker builder reads to choose its starting row.
 * submitOrder chains the submit request into a request for payment order info on the io scheduler.
 * When Alipay is chosen it runs the Alipay client there, and it reports one success or failure to
 * the view on the main thread.
 */
package com.michael.jiayoule.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.OptionsPickerView;
import com.michael.jiayoule.R;
import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.api.response.data.AddressListResponseData;
import com.michael.jiayoule.api.response.data.DeviceListResponseData;
import com.michael.jiayoule.api.response.data.GetOrderInfoForAlipayResponseData;
import com.michael.jiayoule.api.response.data.Invoice;
import com.michael.jiayoule.api.response.data.SubmitOrderResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.listener.OptionPickerAction;
import com.michael.jiayoule.ui.order.IOrderInfoView;
import com.michael.jiayoule.ui.order.OrderInfoActivity;
import com.michael.jiayoule.ui.widget.delivery.DeliveryTimePickerView;
import com.michael.jiayoule.utils.PayType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Selection state lives in fields shared between the picker listeners and submitOrder. The public
 * OptionPickerAction fields are the handles for opening each picker and stay null until init runs.
 */
public class OrderInfoPresenter extends BasePresenter<IOrderInfoView> {

    /**
     * Set by the Dagger component in the constructor; getApiManager hands the same instance to the
     * base presenter.
     */
    @Inject
    ApiManager apiManager;

    /**
     * Display form of the chosen slot, "yyyy-MM-dd  HH:mm-HH:mm" with two spaces, as the time
     * listener builds it; createTimePickerView matches its prefix against dates and its suffix
     * against slots, so changing this format breaks preselection.
     */
    private String deliveryTime;
    private Invoice invoice;
    private ArrayList<DeviceListResponseData.Device> deviceList;
    private ArrayList<String> deliveryList;
    private ArrayList<String> unloadTypeList;
    private ArrayList<String> payTypeList;
    private String orderId;
    /**
     * Kept as a string and compared with String.valueOf of each device id when choosing the device
     * picker's starting row.
     */
    private String deviceId;
    /**
     * deliveryType, unloadType and payType hold the visible label of the chosen row, not a code;
     * null or a value matching no label leaves that picker on row 0.
     */
    private String deliveryType;
    private String unloadType;
    private String payType;

    //地址
    private AddressListResponseData.Address address;


    /**
     * Injection runs after super(view), so apiManager is still null during the base constructor
     * and is set once inject returns.
     */
    public OrderInfoPresenter(IOrderInfoView view) {
        super(view);
        //初始化DI
        DaggerDataProviderComponent
                .builder()
                .appComponent(JiaYouLeApplication.get().getAppComponent())
                .build()
                .inject(this);
    }

    /**
     * 初始化设备选择器
     */
    private void initDevicePicker() {
        // If several devices match deviceId the last one wins; no match keeps the first row.
        int selectOption = 0;
        ArrayList<String> stringList = new ArrayList<>();
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceListResponseData.Device device = deviceList.get(i);
            if (String.valueOf(device.getDeviceId()).equals(deviceId)) {
                selectOption = i;
            }
            // Row text is brand and tank capacity joined by a space; rows stay index-aligned with
            // deviceList, which the select listener relies on when it reads
            // deviceList.get(options1).
            stringList.add(device.getBrand() + " " + device.getTankCapacity());
        }

        deviceOptionsPicker = createOptionsPickerView(stringList, resources.getString(R.string.select_device), selectOption, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // A failure in the lookup or in updateDevice is printed and shown as a snackbar,
                // and the mask is still hidden afterward.
                try {
                    deviceId = String.valueOf(deviceList.get(options1).getDeviceId());
                    getView().updateDevice(deviceList.get(options1));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    getView().showSnackBarError(ex.getMessage());
                }
                getView().hidePickerMask();
            }
        });

        devicePickerClickListener = new OptionPickerAction(deviceOptionsPicker);
    }

    /**
     * 初始化配送方式选择器
     */
    private void initDeliveryPicker() {
        // The list is rebuilt on every init, and the listener reads it by index, so each label is
        // both what the user sees and what deliveryType stores.
        deliveryList = new ArrayList<>();
        deliveryList.add("送货上门");
        deliveryList.add("上门自提");

        // Preselects the first label equal to the stored deliveryType.
        int selectOption = 0;
        for (int i = 0; i < deliveryList.size(); i++) {
            String delivery = deliveryList.get(i);
            if (delivery.equals(deliveryType)) {
                selectOption = i;
                break;
            }
        }

        deliveryOptionsPicker = createOptionsPickerView(deliveryList, resources.getString(R.string.select_delivery_type), selectOption, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                deliveryType = deliveryList.get(options1);
                getView().updateDeliveryType(deliveryList.get(options1));
                getView().hidePickerMask();
            }
        });

        deliveryPickerClickListener = new OptionPickerAction(deliveryOptionsPicker);
    }

    /**
     * 初始化卸油方式
     */
    private void initUnloadPicker() {
        // Same pattern as the delivery picker: the labels double as the values stored in
        // unloadType.
        unloadTypeList = new ArrayList<>();
        unloadTypeList.add("油枪卸油");
        unloadTypeList.add("油管卸油");

        int selectOption = 0;
        for (int i = 0; i < unloadTypeList.size(); i++) {
            String unloadTypeName = unloadTypeList.get(i);
            if (unloadTypeName.equals(unloadType)) {
                selectOption = i;
                break;
            }
        }

        unloadOptionsPicker = createOptionsPickerView(unloadTypeList, resources.getString(R.string.select_unload_type), selectOption, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                unloadType = unloadTypeList.get(options1);
                getView().updateUnloadType(unloadType);
                getView().hidePickerMask();
            }
        });

        unloadPickerClickListener = new OptionPickerAction(unloadOptionsPicker);
    }


    /**
     * 初始化支付方式
     */
    private void initPayTypePicker() {
        payTypeList = new ArrayList<>();
        payTypeList.add("支付宝支付");
        payTypeList.add("微信支付");
        payTypeList.add("银联在线支付");
        int selectOption = 0;
        // No break here, so a repeated label would select its last occurrence; with distinct
        // labels the result matches the other pickers.
        for (int i = 0; i < payTypeList.size(); i++) {
            String payTypeStr = payTypeList.get(i);
            if (payTypeStr.equals(payType)) {
                selectOption = i;
            }
        }

        payOptionsPicker = createOptionsPickerView(payTypeList, resources.getString(R.string.select_pay_type), selectOption, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                payType = payTypeList.get(options1);
                getView().updatePayType(payType);
                getView().hidePickerMask();
            }
        });

        payPickerClickListener = new OptionPickerAction(payOptionsPicker);
    }

    /**
     * 初始化订单时间选择
     */
    private void initDeliveryTimePicker() {
        deliveryTimePicker = createTimePickerView(resources.getString(R.string.select_delivery_time), new DeliveryTimePickerView.OnOptionsSelectListener<String, String>() {
            @Override
            public void onOptionsSelect(String options1, String options2) {
                // options1 is a date row formatted as yyyy-MM-dd|E; cutting the last three
                // characters leaves yyyy-MM-dd, which relies on the '|' plus weekday name being
                // exactly three characters.
                String deliveryDate = options1.substring(0, options1.length() - 3);
                // Splitting the slot on '-' gives its bounds: options2 "08:00-10:00" yields
                // startTime "yyyy-MM-dd 08:00:00" and endTime "yyyy-MM-dd 10:00:00", and slot
                // "22:00-24:00" yields an end of "24:00:00".
                String startTime = deliveryDate + " " + options2.split("-")[0] + ":00";
                String endTime = deliveryDate + " " + options2.split("-")[1] + ":00";
                // Two spaces separate date and slot in the display string, while start and end
                // times use one.
                deliveryTime = deliveryDate + "  " + options2;
                getView().updateDeliveryTime(deliveryTime, startTime, endTime);
            }
        });


        deliveryTimePickerClickListener = new OptionPickerAction(deliveryTimePicker);

    }


    /**
     * 返回一个 OptionPicker 控件
     */
    public OptionsPickerView createOptionsPickerView(ArrayList stringList, String titleTxt, int selectOption, OptionsPickerView.OnOptionsSelectListener listener) {
        // The view is cast to Context, so the view implementation must be a Context.
        OptionsPickerView optionsPickerView = new OptionsPickerView((Context) getView());
        optionsPickerView.setPicker(stringList);
        optionsPickerView.setTitle(titleTxt);
        optionsPickerView.setCyclic(false);
        // selectOption must be a valid index into stringList; the callers pass 0 when no stored
        // value matches.
        optionsPickerView.setSelectOptions(selectOption);
        optionsPickerView.setOnoptionsSelectListener(listener);
        return optionsPickerView;
    }

    /**
     * 返回一个 TimePicker 控件
     */
    public DeliveryTimePickerView createTimePickerView(String titleTxt, DeliveryTimePickerView.OnOptionsSelectListener listener) {
        DeliveryTimePickerView deliveryTimePickerView = new DeliveryTimePickerView((Context) getView());
        // Locale.CHINA fixes the weekday text after the '|', which both the listener and the
        // preselection remove by cutting three characters.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd|E", Locale.CHINA);
        ArrayList<String> dateList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance(); //得到日历
        int selectedDateIndex = 0;
        int selectedTimeSlotIndex = 0;
        // Builds 365 consecutive days starting today; each pass formats the current calendar day
        // and then advances the calendar by one day.
        for (int i = 0; i < 365; i++) {
            String dateStr = dateFormat.format(calendar.getTime());//每次+1天来获取当前日期的字符串格式
            if (deliveryTime != null) {
                // Compares only the date part with the start of deliveryTime; a stored date
                // outside this 365-day window leaves the selection on today.
                if (deliveryTime.startsWith(dateStr.substring(0, dateStr.length() - 3))) {
                    selectedDateIndex = i;
                }
            }
            dateList.add(dateStr);//循环添加到数据源中
            calendar.add(Calendar.DATE, 1);//增加一天
        }

        //时间
        ArrayList<String> timeList = new ArrayList<>();
        // Twelve two-hour slots covering the whole day; their text must match the endsWith checks
        // below and the '-' split in the listeners.
        timeList.add("00:00-02:00");
        timeList.add("02:00-04:00");
        timeList.add("04:00-06:00");
        timeList.add("06:00-08:00");
        timeList.add("08:00-10:00");
        timeList.add("10:00-12:00");
        timeList.add("12:00-14:00");
        timeList.add("14:00-16:00");
        timeList.add("16:00-18:00");
        timeList.add("18:00-20:00");
        timeList.add("20:00-22:00");
        timeList.add("22:00-24:00");

        // Maps the slot suffix of deliveryTime to its row; a suffix matching none keeps row 0.
        if (deliveryTime != null) {
            if (deliveryTime.endsWith("00:00-02:00")) {
                selectedTimeSlotIndex = 0;
            } else if (deliveryTime.endsWith("02:00-04:00")) {
                selectedTimeSlotIndex = 1;
            } else if (deliveryTime.endsWith("04:00-06:00")) {
                selectedTimeSlotIndex = 2;
            } else if (deliveryTime.endsWith("06:00-08:00")) {
                selectedTimeSlotIndex = 3;
            } else if (deliveryTime.endsWith("08:00-10:00")) {
                selectedTimeSlotIndex = 4;
            } else if (deliveryTime.endsWith("10:00-12:00")) {
                selectedTimeSlotIndex = 5;
            } else if (deliveryTime.endsWith("12:00-14:00")) {
                selectedTimeSlotIndex = 6;
            } else if (deliveryTime.endsWith("14:00-16:00")) {
                selectedTimeSlotIndex = 7;
            } else if (deliveryTime.endsWith("16:00-18:00")) {
                selectedTimeSlotIndex = 8;
            } else if (deliveryTime.endsWith("18:00-20:00")) {
                selectedTimeSlotIndex = 9;
            } else if (deliveryTime.endsWith("20:00-22:00")) {
                selectedTimeSlotIndex = 10;
            } else if (deliveryTime.endsWith("22:00-24:00")) {
                selectedTimeSlotIndex = 11;
            }
        }

        deliveryTimePickerView.setPicker(dateList, timeList);
        deliveryTimePickerView.setTitle(titleTxt);
        deliveryTimePickerView.setCancelable(true);
        // With a stored time, the picker is preselected and the view gets start and end rebuilt
        // from the chosen rows. For example, "yyyy-MM-dd  14:00-16:00" inside the window selects
        // slot 7 and sends "yyyy-MM-dd 14:00:00" and "yyyy-MM-dd 16:00:00". A date outside the
        // window pairs today's date with the stored display string.
        if (deliveryTime != null) {
            deliveryTimePickerView.setSelectOptions(selectedDateIndex, selectedTimeSlotIndex);
            String deliveryDate = dateList.get(selectedDateIndex).substring(0, dateList.get(selectedDateIndex).length() - 3);
            String startTime = deliveryDate + " " + timeList.get(selectedTimeSlotIndex).split("-")[0] + ":00";
            String endTime = deliveryDate + " " + timeList.get(selectedTimeSlotIndex).split("-")[1] + ":00";
            getView().updateDeliveryTime(deliveryTime, startTime, endTime);
        }

        deliveryTimePickerView.setOnOptionsSelectListener(listener);
        return deliveryTimePickerView;
    }

    /**
     * Each picker is null-checked, so before init this returns false rather than failing; it is
     * true if any one picker is open.
     */
    public boolean isPickerShowing() {
        return (deviceOptionsPicker != null && deviceOptionsPicker.isShowing())
                || (deliveryOptionsPicker != null && deliveryOptionsPicker.isShowing())
                || (unloadOptionsPicker != null && unloadOptionsPicker.isShowing())
                || (deliveryTimePicker != null && deliveryTimePicker.isShowing())
                || (payOptionsPicker != null && payOptionsPicker.isShowing());
    }

    /**
     * Dereferences all five pickers directly, so init must have run before this is called.
     */
    public void dismissPicker() {
        if (deviceOptionsPicker.isShowing())
            deviceOptionsPicker.dismiss();

        if (deliveryOptionsPicker.isShowing())
            deliveryOptionsPicker.dismiss();

        if (unloadOptionsPicker.isShowing())
            unloadOptionsPicker.dismiss();

        if (deliveryTimePicker.isShowing())
            deliveryTimePicker.dismiss();

        if (payOptionsPicker.isShowing())
            payOptionsPicker.dismiss();
    }

    /**
     * Formats with the device's default locale, unlike the time picker, which uses Locale.CHINA.
     */
    public String getTime(Date date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * Fields are stored before the pickers are built because each builder reads them; building the
     * time picker also sends the stored time to the view when one is given.
     */
    public void init(String orderId, ArrayList<DeviceListResponseData.Device> deviceList, String deviceId, String deliveryType, String unloadType, String deliverTime, String payType) {
        this.orderId = orderId;
        this.deviceId = deviceId;
        this.deviceList = deviceList;
        this.deliveryType = deliveryType;
        this.unloadType = unloadType;
        this.payType = payType;
        this.deliveryTime = deliverTime;
        initDevicePicker();
        initDeliveryPicker();
        initUnloadPicker();
        initDeliveryTimePicker();
        initPayTypePicker();
        // Called last, once all five click listener fields have been assigned.
        getView().setViewCliCkListener();
    }

    /**
     * 选择器监听事件
     */
    public OptionPickerAction deliveryPickerClickListener;
    public OptionPickerAction devicePickerClickListener;
    public OptionPickerAction unloadPickerClickListener;
    public OptionPickerAction payPickerClickListener;
    public OptionPickerAction deliveryTimePickerClickListener;

    /**
     * 配送时间选择器
     */
    public DeliveryTimePickerView deliveryTimePicker;
    /**
     * 条件选择器
     */
    private OptionsPickerView deliveryOptionsPicker;
    private OptionsPickerView deviceOptionsPicker;
    private OptionsPickerView unloadOptionsPicker;
    private OptionsPickerView payOptionsPicker;

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }

    public Invoice getInvoice() {
        return invoice;
    }


    public AddressListResponseData.Address getAddress() {
        return address;
    }

    public void setAddress(AddressListResponseData.Address address) {
        this.address = address;
    }


    /**
     * 提交订单
     *
     * @param adressId           地址ID
     * @param deliverEndTime     送货结束时间
     * @param deliverStartTime   送货开始时间
     * @param deliveryInfo       配送方式
     * @param deviceId           设备ID
     * @param invoice            发票信息
     * @param msg                备注
     * @param payType            支付方式
     * @param shoppingCartID     选中的购物车ID
     * @param unloadOilMethod    卸油方式
     */
    public void submitOrder(String adressId, String deliverEndTime, String deliverStartTime,
                            int deliveryInfo, String deviceId, int invoice, String msg,
                            int payType, String shoppingCartID, int unloadOilMethod) {
        // Keys are sent exactly as spelled, including "adressId"; the token is read from the
        // application on each call.
        Map<String, Object> map = new HashMap<>();
        map.put("token", JiaYouLeApplication.get().getToken());
        map.put("adressId", adressId);
        map.put("deliverEndTime", deliverEndTime);
        map.put("deliverStartTime", deliverStartTime);
        map.put("deliveryInfo", deliveryInfo);
        map.put("deviceId", deviceId);
        map.put("invoice", invoice);
        map.put("msg", msg);
        map.put("payType", payType);
        map.put("shoppingCartID", shoppingCartID);
        map.put("unloadOilMethod", unloadOilMethod);

        // The submit call and the follow-up request both run on io; the map step stays on io until
        // observeOn switches to the main thread.
        Subscription subscription = apiManager.submitOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<ResultResponse<SubmitOrderResponseData>, Observable<ResultResponse<GetOrderInfoForAlipayResponseData>>>() {
                    @Override
                    public Observable<ResultResponse<GetOrderInfoForAlipayResponseData>> call(ResultResponse<SubmitOrderResponseData> submitOrderResponse) {
                        // This local orderId shadows the field set by init. An exception here,
                        // such as null data, ends the chain in the subscriber's onError.
                        String orderId = submitOrderResponse.getData().getOrderId();
                        Map<String, Object> param = new HashMap<>();
                        param.put("token", JiaYouLeApplication.get().getToken());
                        param.put("orderId", orderId);
                        // Payment order info is fetched for every pay type, including those that
                        // never read it below.
                        return apiManager.getOrderInfoForAlipay(param);

                    }
                })
                .map(new Func1<ResultResponse<GetOrderInfoForAlipayResponseData>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(ResultResponse<GetOrderInfoForAlipayResponseData> getOrderInfoForAlipayResponse) {
                        // result starts false, so WeChat and UnionPay, which set nothing, end as a
                        // failure without errMsg and show the generic snackbar.
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("result", false);
                        // payType here is the int parameter, not the String field of the same
                        // name; it is compared with the PayType codes and
                        // OrderInfoActivity.PAY_TYPE_BALANCE.
                        if (payType == PayType.PAY_TYPE_ALIPAY.getCode()) {
                            // 支付宝支付
                            String orderInfo = getOrderInfoForAlipayResponse.getData().getOrderInfo();
                            PayTask alipay = new PayTask((Activity) getView());
                            // payV2 returns its result synchronously, so this step runs on the io
                            // scheduler and the blocking call stays off the main thread; the view
                            // is cast to Activity for it.
                            Map<String, String> alipayReturnMap = alipay.payV2(orderInfo, true);
                            // Only the status string "9000" sets result to true; any other status
                            // builds errMsg from the memo and result entries.
                            if ("9000".equals(alipayReturnMap.get("resultStatus"))) {
                                // 支付成功
                                resultMap.put("result", true);
                            } else {
                                resultMap.put("errMsg", "memo={" + alipayReturnMap.get("memo") + "}; result={" + alipayReturnMap.get("result") + "}");
                            }
                        } else if (payType == PayType.PAY_TYPE_WECHAT.getCode()) {
                            // 微信支付：不处理
                        } else if (payType == PayType.PAY_TYPE_UNION_PAY.getCode()) {
                            // 银联支付：不处理
                        } else if (payType == OrderInfoActivity.PAY_TYPE_BALANCE) {
                            // Balance payment is reported as paid without any payment client call.
                            resultMap.put("result", true);
                        }
                        return resultMap;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APISubscriber<Map<String, Object>>(this) {
                    @Override
                    public void onNext(Map<String, Object> returnMap) {
                        // On failure, errMsg is shown in a long Toast when present; otherwise a
                        // snackbar with the fixed failure text appears.
                        if ((boolean) returnMap.get("result")) {
                            getView().paySuccessful();
                        } else {
                            if (returnMap.containsKey("errMsg"))
                                Toast.makeText((Context) getView(), returnMap.get("errMsg").toString(), Toast.LENGTH_LONG).show();
                            else
                                getView().showSnackBarError("支付失败");
                        }
                    }
                });
        // Registers the subscription with the base presenter.
        addRxSubscription(subscription);
    }

    @Override
    protected ApiManager getApiManager() {
        return apiManager;
    }
}
