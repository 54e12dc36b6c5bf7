/*
 * Stand-in for the channel SDK's notifier interface (the SDK is not part of this project).
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo info);
    void onFailed(String code, String msg);
    void onCancel();
}
