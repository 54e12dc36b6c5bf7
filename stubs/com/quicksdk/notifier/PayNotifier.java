/*
 * Stand-in for the channel SDK's notifier interface (the SDK is not part of this project).
 */
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String orderStatus);
    void onFailed(String cpOrderID, String code, String msg);
    void onCancel(String cpOrderID);
}
