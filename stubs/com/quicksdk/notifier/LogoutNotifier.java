/*
 * Stand-in for the channel SDK's notifier interface (the SDK is not part of this project).
 */
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String code, String msg);
}
