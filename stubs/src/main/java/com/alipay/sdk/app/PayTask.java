// Stand-in for the Alipay SDK's PayTask (billing): payV2 answers unpaid ("6001") unless a test set the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String nextResult;

    public PayTask(Activity activity) {
    }

    /** Blocking like the SDK's; "resultStatus" is "9000" paid, "6001" cancelled. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = nextResult;
        nextResult = null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status == null ? "6001" : status);
        return result;
    }

    /** For tests only: the next payV2 (just that one) answers {@code resultStatus}, e.g. "9000". */
    public static void setNextResultForTest(String resultStatus) {
        nextResult = resultStatus;
    }
}
