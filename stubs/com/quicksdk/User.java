/*
 * Stand-in for the channel SDK's accounts (the SDK is not part of this project; there is no
 * sign-in service here). Sign-in and the channel's account switch show one dialog with an account
 * name field: the uid is derived from the name and the token is fresh each time.
 */
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class User {
    private static User instance;

    private UserInfo signedIn = null;

    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    public void login(Activity activity) {
        showSignIn(activity, false);
    }

    /**
     * The channel's own account switch, which the real SDK offers in its floating menu.
     */
    public void switchAccount(Activity activity) {
        showSignIn(activity, true);
    }

    public void logout(Activity activity) {
        LogoutNotifier notifier = QuickSDK.getInstance().logoutNotifier;
        UserInfo user = signedIn;
        signedIn = null;
        if (notifier == null) {
            return;
        }
        if (user != null) {
            notifier.onSuccess();
        } else {
            notifier.onFailed("-1", "no account signed in");
        }
    }

    /**
     * Only logs the role here, where the channel SDK reports it to the channel.
     */
    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
        Log.i(Sdk.TAG, "setGameRoleInfo isCreate=" + isCreate + ",role=" + role);
    }

    private void showSignIn(Activity activity, final boolean isSwitch) {
        final EditText name = new EditText(activity);
        name.setHint("account name");
        new AlertDialog.Builder(activity)
                .setTitle(isSwitch ? "Switch account" : "Sign in")
                .setView(name)
                .setCancelable(false)
                .setPositiveButton("Sign in", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        signIn(name.getText().toString().trim(), isSwitch);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        QuickSDK sdk = QuickSDK.getInstance();
                        if (isSwitch && sdk.switchAccountNotifier != null) {
                            sdk.switchAccountNotifier.onCancel();
                        } else if (!isSwitch && sdk.loginNotifier != null) {
                            sdk.loginNotifier.onCancel();
                        }
                    }
                })
                .show();
    }

    private void signIn(String name, boolean isSwitch) {
        UserInfo info = null;
        if (!name.isEmpty()) {
            info = new UserInfo();
            info.setUserName(name);
            info.setUID(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
            info.setToken(UUID.randomUUID().toString().replace("-", ""));
            signedIn = info;
        }
        QuickSDK sdk = QuickSDK.getInstance();
        if (isSwitch && sdk.switchAccountNotifier != null) {
            if (info != null) {
                sdk.switchAccountNotifier.onSuccess(info);
            } else {
                sdk.switchAccountNotifier.onFailed("-1", "empty account name");
            }
        } else if (!isSwitch && sdk.loginNotifier != null) {
            if (info != null) {
                sdk.loginNotifier.onSuccess(info);
            } else {
                sdk.loginNotifier.onFailed("-1", "empty account name");
            }
        }
    }
}
