// Stand-in for Alipay's SDK PayTask (not on Maven Central): only the calls the app makes; every payment answers "not paid" (6001, cancelled).
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Answers as Alipay does when the user leaves the cashier without paying. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
