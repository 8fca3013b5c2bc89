/*
 * Starts a payment as a side effect of construction. It builds an order string from the course id,
 * price, pay type and extra, then runs the chosen SDK's call on a new thread. The outcome is
 * posted back to the main looper for handling. A successful course payment (type 2) is broadcast
 * with type 3 to the "mybroadcast_uploaddata1" listeners.
 */
package com.example.finfs.xycz.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.example.finfs.xycz.Entity.ActivitySelectFragemntparamrEntity;
import com.example.finfs.xycz.Tools.ThirdParthConstant;
import com.example.finfs.xycz.View.Toast;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Not an Activity: constructing it pays through channel 1 (Alipay) or 2 (WeChat) on a background
 * thread and handles the answer on the main looper. ThirdParthConstant.PAY_TYPE: 1 reward, 2 course.
 */
public class PayActivity {
    public PayActivity(final int channel, final Activity activity, String price, String courseId, String extra) {
        // PAY_TYPE is copied now, so changing the static after construction does not affect this
        // payment.
        final int payType = ThirdParthConstant.PAY_TYPE;
        final String order = "course_id=" + courseId + "&price=" + price + "&pay_type=" + payType + "&extra=" + extra;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only a resultStatus of "9000" from Alipay, or a 0 return from the WeChat call,
                // counts as paid; any other result reports failure.
                final boolean paid = channel == 1
                        ? "9000".equals(new PayTask(activity).payV2(order, true).get("resultStatus"))
                        : WXAPIFactory.createWXAPI(activity, "xycz").pay(order) == 0;
                // Posting to the main looper moves the result handling off the payment thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(activity, paid, payType);
                    }
                });
            }
        }).start();
    }

    private static void onPayResult(Activity activity, boolean paid, int payType) {
        if (!paid) {
            Toast.makeText(activity, "支付失败", 2000).show();
            return;
        }
        Toast.makeText(activity, "支付成功", 2000).show();
        if (payType == 2) {
            Intent intent = new Intent("mybroadcast_uploaddata1");
            intent.putExtra("broadcast_to_fragmnet", new ActivitySelectFragemntparamrEntity("", 3));
            activity.sendBroadcast(intent);
        } else if (payType == 1) {
            Toast.makeText(activity, "感谢您的打赏", 2000).show();
        }
    }
}
