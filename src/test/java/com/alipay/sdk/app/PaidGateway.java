package com.alipay.sdk.app;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/** Test side of the billing stand-in: lets PayTask answer "paid" (resultStatus 9000). */
public final class PaidGateway {

    private PaidGateway() {
    }

    /**
     * From now on PayTask.payV2 hands the order string to {@code provider} (which confirms the
     * payment to the backend, as the real provider would) and then answers paid.
     */
    public static void install(Consumer<String> provider) {
        PayTask.gateway = orderInfo -> {
            provider.accept(orderInfo);
            Map<String, String> answer = new HashMap<>();
            answer.put("resultStatus", "9000");
            answer.put("memo", "");
            answer.put("result", "paid");
            return answer;
        };
    }

    /** Puts the default unpaid gateway back. */
    public static void reset() {
        PayTask.gateway = PayTask.UNPAID;
    }
}
