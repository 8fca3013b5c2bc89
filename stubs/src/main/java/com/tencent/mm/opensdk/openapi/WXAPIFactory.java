// Stand-in for the WeChat SDK's WXAPIFactory (billing): its IWXAPI answers unpaid (-2) unless a test set the next errCode.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    private static volatile Integer nextErrCode;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public int pay(String orderInfo) {
                Integer code = nextErrCode;
                nextErrCode = null;
                return code == null ? -2 : code;
            }
        };
    }

    /** For tests only: the next pay (just that one) answers {@code errCode}, e.g. 0. */
    public static void setNextErrCodeForTest(int errCode) {
        nextErrCode = errCode;
    }
}
