// Stand-in for the HN union SDK (ads, billing, sign-in, analytics), which no registry serves. Each
// call logs what it was given. The remote custom data is the system property hn.customData; login
// signs in a guest; billing answers unpaid, always.
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

public class HNCUnionSDK {
    private static final String TAG = "HNCUnionSDK";

    public static void onMainActivityCreate(Activity activity) {
        Log.i(TAG, "onMainActivityCreate " + activity.getClass().getSimpleName());
    }

    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        String customData = System.getProperty("hn.customData");
        Log.i(TAG, "requestCustomData: " + customData);
        if (customData == null) {
            listener.onFail("requestCustomData: no custom data (system property hn.customData)");
        } else {
            listener.onSuccess(customData);
        }
    }

    public static void login(Activity activity, IHNELoginResultListener listener) {
        Log.i(TAG, "login");
        listener.onSuccess(new UserInfo(UUID.randomUUID().toString(), "guest"));
    }

    public static void pay(Activity activity, PayInfo payInfo, IHNEPayResultListener listener) {
        Log.i(TAG, "pay " + payInfo.getPayCode() + " " + payInfo.getCpOrderId());
        listener.onFailure("unpaid: pay code " + payInfo.getPayCode() + ", order " + payInfo.getCpOrderId());
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        Log.i(TAG, "checkMissingOrders");
        listener.onFailure("no missing orders");
    }

    public static void querySubscriptionStatus(Activity activity, IHNQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionStatus");
        listener.onSuccess(Collections.<EPSubscriptionInfo>emptyList());
    }

    public static void querySubscriptionRecords(Activity activity, IHNQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionRecords");
        listener.onSuccess(Collections.<EPSubscriptionInfo>emptyList());
    }

    public static void jumpSpecialArea(Activity activity) {
        Log.i(TAG, "jumpSpecialArea");
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, String> userGameInfoData) {
        Log.i(TAG, "reportUserGameInfoData " + userGameInfoData);
    }

    public static void onEvent(Activity activity, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEventObject(Activity activity, String eventId, Map<String, String> kvData) {
        Log.i(TAG, "onEventObject " + eventId + " " + kvData);
    }

    public static void onEventValue(Activity activity, String eventId, Map<String, String> kvData, int eventValue) {
        Log.i(TAG, "onEventValue " + eventId + " " + kvData + " " + eventValue);
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public static void onConfigurationChanged(Activity activity, Configuration configuration) {
        Log.i(TAG, "onConfigurationChanged " + configuration);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " "
                + Arrays.toString(grantResults));
    }
}
