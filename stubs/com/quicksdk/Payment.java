/*
 * Stand-in for the channel SDK's billing (the SDK is not part of this project; there is no billing
 * service here). It logs each order and answers unpaid; only a test's own call may set another
 * answer.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

import java.util.UUID;

public class Payment {
    public static final int UNPAID = 0;
    public static final int PAID = 1;
    public static final int CANCELLED = 2;
    private static Payment instance;

    private int answer = UNPAID;

    public static Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    /**
     * For a test's own call only: how later orders are answered.
     */
    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.i(Sdk.TAG, "pay order=" + order + ",role=" + role);
        PayNotifier notifier = QuickSDK.getInstance().payNotifier;
        if (notifier == null) {
            return;
        }
        String cpOrderID = order.getCpOrderID();
        if (answer == PAID) {
            notifier.onSuccess(UUID.randomUUID().toString().replace("-", ""), cpOrderID, "paid");
        } else if (answer == CANCELLED) {
            notifier.onCancel(cpOrderID);
        } else {
            notifier.onFailed(cpOrderID, "-1", "unpaid: no billing service");
        }
    }
}
