/*
 * Drives the balance screen: it lists payment method labels, fetches top-up rules, and runs a
 * top-up as one RxJava chain. A top-up first creates an order, then fetches that order's payment
 * string, then pays. Only if the payment reports success does it reload the user info, whose
 * amount becomes the stored and displayed balance. Network work subscribes on the IO scheduler,
 * results reach the view on the main thread, and each subscription is handed to addRxSubscription.
 */
package com.michael.jiayoule.presenter;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.api.response.data.GetOrderInfoForAlipayResponseData;
import com.michael.jiayoule.api.response.data.TopUpResponseData;
import com.michael.jiayoule.api.response.data.TopUpRulesResponseData;
import com.michael.jiayoule.api.response.data.UserInfoResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.ui.balance.IBalanceView;
import com.michael.jiayoule.utils.PayType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * description: 个人账户信息界面控制器
 */

@SuppressWarnings("unused")
public class MyBalancePresenter extends BalancePresenter {
    public MyBalancePresenter(IBalanceView view) {
        super(view);
    }


    /**
     * Builds the labels in PayType's declaration order, so a label's position in the returned list
     * matches the ordinal of its PayType.
     */
    public ArrayList<String> getPayTypeList() throws  Exception{
        PayType[] payTypes = PayType.values();
        ArrayList<String> payTypeArrayList = new ArrayList<>();
        for (PayType payType: payTypes) {
            payTypeArrayList.add(payType.getText());
        }
        return payTypeArrayList;
    }

    public void loadTopUpRules() {
        Map<String ,Object> map = new HashMap<>();
        // The request carries only the session token held by the application object.
        map.put("token", JiaYouLeApplication.get().getToken());
        Subscription subscription = apiManager.loadTopUpRules(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APISubscriber<ResultResponse<TopUpRulesResponseData>>(this) {
                    @Override
                    public void onNext(ResultResponse<TopUpRulesResponseData> response) {
                        super.onNext(response);
                        TopUpRulesResponseData topUpRulesResponseData = response.getData();
                        // The rule list goes to the view unchanged, without filtering or sorting.
                        List<TopUpRulesResponseData.Rule> ruleList = topUpRulesResponseData.getRules();
                        getView().loadTopUpRulesSuccessful(ruleList);
                    }
                });
        // Hands the subscription to the base presenter, as every request in this class does.
        addRxSubscription(subscription);
    }

    /**
     * rechargeNum is sent as given, while payType is compared against PayType codes to choose how
     * the created order is paid.
     */
    public void topUp(String rechargeNum, int payType) {
        Map<String,Object> map = new HashMap<>();
        map.put("rechargeNum",rechargeNum);
        map.put("token",JiaYouLeApplication.get().getToken());

        // Last stage of the top-up chain. The amount is saved on the application object before the
        // view is told, so later reads of the balance see the new value.
        APISubscriber<ResultResponse<UserInfoResponseData>> subscriber=new APISubscriber<ResultResponse<UserInfoResponseData>>(this) {
            @Override
            public void onNext(ResultResponse<UserInfoResponseData> response) {
                if (response != null) {
                    super.onNext(response);
                    String balance = response.getData().getAmount();
                    JiaYouLeApplication.get().setBalance(balance);
                    getView().topUpSuccessful(balance);
                }
            }
        };

        // The chain stays on the IO scheduler through the payment step, because the payment call
        // waits for the payment to finish and must not run on the main thread.
        Subscription subscription = apiManager.topUp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(
                        new Func1<ResultResponse<TopUpResponseData>,
                                Observable<ResultResponse<GetOrderInfoForAlipayResponseData>>>() {
                            @Override
                            public Observable<ResultResponse<GetOrderInfoForAlipayResponseData>>
                            call(ResultResponse<TopUpResponseData> response) {
                                // The order id returned by the top-up request keys the second
                                // request, which returns the payment string for that order.
                                String orderId = response.getData().getOrderId();
                                Map<String,Object> orderInfoRequestMap = new HashMap<>();
                                orderInfoRequestMap.put("token",JiaYouLeApplication.get().getToken());
                                orderInfoRequestMap.put("orderId",orderId);
                                return apiManager.getOrderInfoForAlipay(orderInfoRequestMap) ;
                            }
                        })
                .map(new Func1<ResultResponse<GetOrderInfoForAlipayResponseData>, Map<String,Object>>() {
                    @Override
                    public Map<String, Object>
                    call(ResultResponse<GetOrderInfoForAlipayResponseData> response) {
                        Map<String  ,Object> resultMap = new HashMap<>();
                        // result starts false, so any payType whose branch does not set it true is
                        // handled downstream as a failed payment.
                        resultMap.put("result",false);
                        if(payType == PayType.PAY_TYPE_ALIPAY.getCode()) {
                            String orderInfo = response.getData().getOrderInfo();
                            // The view must be an Activity, since the payment task is built from
                            // it; otherwise the cast throws.
                            PayTask alipay = new PayTask((Activity)getView());
                            Map<String, String> resultMapAlipay = alipay.payV2(orderInfo, true);
                            // Only the status string "9000" counts as success. Any other status
                            // records the memo and result fields as errMsg, for example memo={x};
                            // result={y}.
                            if ("9000".equals(resultMapAlipay.get("resultStatus"))) {
                                resultMap.put("result",true);
                            }else {
                                resultMap.put("errMsg",
                                        "memo={"+resultMapAlipay.get("memo")+"};"+
                                                " result={"+resultMapAlipay.get("result")+"}");

                            }
                        }else if(payType == PayType.PAY_TYPE_WECHAT.getCode()) {

                        }else if(payType == PayType.PAY_TYPE_UNION_PAY.getCode()) {

                        }else if(payType == 3) {
                            //此支付方式无需第三方支付，直接用用户信息接口刷新余额
                            resultMap.put("result",true);
                        }
                        return resultMap;
                    }
                })
                .flatMap(new Func1<Map<String,Object>, Observable<ResultResponse<UserInfoResponseData>>>() {
                    @Override
                    public Observable<ResultResponse<UserInfoResponseData>> call(Map<String, Object> resultMap) {
                       // Starting from an empty observable means a failed payment completes the
                       // chain without emitting. The subscriber's onNext then never runs and the
                       // balance stays unchanged.
                       Observable<ResultResponse<UserInfoResponseData>> observable = Observable.empty();
                        boolean result = (boolean)resultMap.get("result");
                        if(result){
                            // Reuses the top-up request map, so the user info call carries
                            // rechargeNum alongside the token.
                            observable = apiManager.getUserInfo(map);
                        }else {
                            // errMsg is present only for a non-success status from the payment
                            // branch; every other failure falls back to the generic message.
                            if (resultMap.containsKey("errMsg")) {
                                getView().showSnackBarError(resultMap.get("errMsg").toString());
                            } else {
                                getView().showSnackBarError("支付失败");
                            }
                        }
                        return observable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        addRxSubscription(subscription);
    }
}
