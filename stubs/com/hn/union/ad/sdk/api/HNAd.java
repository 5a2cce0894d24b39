// Stand-in for the HN union SDK, which no registry serves: no real ads. A load
// becomes ready on the main looper; a video or interstitial shown is watched to its end at once.
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

public class HNAd {
    private static final String TAG = "HNAd";
    private final IHNAdListener listener;
    private final HNAdType type;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready = false;

    public HNAd(Activity activity, IHNAdListener listener, HNAdType type) {
        this.listener = listener;
        this.type = type;
        Log.i(TAG, type + " created for " + activity.getClass().getSimpleName());
    }

    public void loadAd(String posId) {
        Log.i(TAG, type + " loadAd " + posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Banners and feeds are requested with showAd: it loads them, and setVisibility shows them.
     */
    public void showAd(String posId) {
        if (type == HNAdType.BANNER || type == HNAdType.FEED) {
            loadAd(posId);
            return;
        }
        Log.i(TAG, type + " showAd " + posId);
        if (!ready) {
            listener.onAdFailed(new HNAdError(type + " " + posId + " is not loaded"));
            return;
        }
        ready = false;
        listener.onAdShow();
        if (type == HNAdType.REWARDVIDEO) {
            listener.onAdReward();
        }
        listener.onAdDismissed();
    }

    public void setVisibility(boolean visible) {
        Log.i(TAG, type + " setVisibility " + visible);
    }

    public void onStart() {
        Log.i(TAG, type + " onStart");
    }

    public void onRestart() {
        Log.i(TAG, type + " onRestart");
    }

    public void onResume() {
        Log.i(TAG, type + " onResume");
    }

    public void onPause() {
        Log.i(TAG, type + " onPause");
    }

    public void onStop() {
        Log.i(TAG, type + " onStop");
    }

    public void onDestroy() {
        Log.i(TAG, type + " onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, type + " onNewIntent " + intent);
    }

    public void onConfigurationChanged(Configuration configuration) {
        Log.i(TAG, type + " onConfigurationChanged " + configuration);
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, type + " onSaveInstanceState " + outState);
    }
}
