// Stand-in for the Alipay SDK's PayTask: no payment service is reached; every payment comes back unpaid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers {@link #payV2} through {@link #gateway}. By default that is {@link #UNPAID}: resultStatus
 * "6001" (the user cancelled), with a memo and a result text, so nothing is ever paid. Only code in
 * this package (the tests, under src/test) can put another gateway in place, e.g. one answering
 * resultStatus "9000" (paid).
 */
public class PayTask {
    private static final String TAG = "PayTask";

    /** Decides the answer to a payment request. */
    interface Gateway {
        Map<String, String> pay(String orderInfo);
    }

    /** The default gateway: the user cancelled, nothing paid. */
    static final Gateway UNPAID = new Gateway() {
        @Override
        public Map<String, String> pay(String orderInfo) {
            Map<String, String> answer = new HashMap<>();
            answer.put("resultStatus", "6001");
            answer.put("memo", "用户中途取消");
            answer.put("result", "未支付：本地替身不连接支付宝");
            return answer;
        }
    };

    /** The gateway in use. Package-private on purpose: only tests in this package replace it. */
    static volatile Gateway gateway = UNPAID;

    public PayTask(Activity activity) {
    }

    /**
     * Requests payment of {@code orderInfo}. Returns the keys "resultStatus" ("9000" = paid),
     * "memo" and "result". {@code showLoading} is ignored.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>(gateway.pay(orderInfo));
        Log.i(TAG, "payV2 stand-in answered resultStatus=" + answer.get("resultStatus"));
        return answer;
    }
}
