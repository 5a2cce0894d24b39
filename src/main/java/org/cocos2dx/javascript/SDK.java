/*
 * Connects the game's main activity to the HNCUnionSDK and HNAd libraries. init stores the
 * activity in a static field, reports its creation, requests remote custom data, creates the five
 * ad objects and starts login. The game asks for ads by numeric id through onShowAD and onHideAD,
 * which either display a ready ad or start a load. Banner and feed keep a requested-visibility
 * flag that their onAdReady callbacks reapply, while interstitial, reward and full-screen ads
 * reload after each dismissal. The other methods wrap payment, order recovery, login, analytics
 * and subscription calls, and forward activity lifecycle events. All state is static, so init must
 * run before any call that uses the activity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.PaymentResultInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDK {
    /**
     * Log tag shared by every Log call in this class and its listeners.
     */
    private static final String TAG = "cocosC";
    /**
     * Time in milliseconds of the last accepted showFullVideoAd call; zero means none yet, which
     * lets the first call through.
     */
    private static long mFullVideoTime = 0;
    /**
     * Same throttle timestamp for showRewardVideoAd, kept apart so the two formats do not block
     * each other.
     */
    private static long mRewardVideoTime = 0;
    /**
     * Activity passed to init; every SDK and ad call hands it on, and it is null until init runs.
     */
    private static AppActivity mGameMainActivity = null;
    /**
     * One ad object per format, created once by initAd and null before that; the lifecycle methods
     * skip any that are still null.
     */
    private static HNAd bannerAd, interstitialAd, rewardVideoAd, fullVideoAd, feedAd;
    /**
     * Last banner visibility the game asked for. onAdReady reapplies it, so a show request made
     * while the banner was loading takes effect later, and onAdDismissed clears it.
     */
    private static boolean mBannerIsShow = false;
    /**
     * Same requested-visibility flag for the feed ad, reapplied by its onAdReady and cleared by
     * its onAdDismissed.
     */
    private static boolean mFeedIsShow = false;

    /**
     * Sets the static activity first, because requestCustomData, initAd and login all pass it on.
     * A second call replaces the stored activity but keeps the existing ads, since initAd builds
     * each one only while its field is null.
     */
    public void init(AppActivity gameMainAc) {
        mGameMainActivity = gameMainAc;

        // Reports the activity's creation to the SDK before any request below is made with it.
        HNCUnionSDK.onMainActivityCreate(gameMainAc);

        // The custom data arrives as a JSON string in onSuccess and is turned into the switch list
        // by setSwitch. A JSONException there is rethrown unchecked; onFail only logs.
        requestCustomData(mGameMainActivity, new IHNCustomListener() {
            @Override
            public void onSuccess(String s) {
                Log.i(TAG, "custom data str : " + s);
                try {
                    setSwitch(s);
                } catch (JSONException ex) {
                    throw new RuntimeException(ex);
                }
            }

            @Override
            public void onFail(String s) {
                Log.i(TAG, s);
            }
        });


        // The ads are created right after the custom-data request is issued; nothing here waits
        // for its answer.
        initAd();

        login();
    }

    /**
     * Static wrapper, so the request can also be issued outside init.
     */
    public static void requestCustomData(final Activity activity, final IHNCustomListener customListener) {
        HNCUnionSDK.requestCustomData(activity, customListener);
    }

    /**
     * Parses the custom data, keeps events whose eventId contains "AD_", and passes their values
     * to AppActivity.getSwitch as a comma list ordered by the number after the first underscore.
     * Example: events AD_3=1, AD_1=0 and X=5 keep the first two, sort to [1,0] then [3,1], and
     * send "0,1". When no event matches, getSwitch is not called.
     */
    public static void setSwitch(String str) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        // A missing customEvents key throws JSONException. The value is read as text and then
        // parsed again as an array.
        String customEvents = jsonObject.getString("customEvents");

        JSONArray jsonArray = new JSONArray(customEvents);
        //每项为{广告Id, 广告对应的开关值}
        Vector<int[]> vc = new Vector<>();
        // Each element must be an object with readable eventId and eventValue; otherwise
        // getJSONObject or getString throws.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject c = jsonArray.getJSONObject(i);
            String eventId = c.getString("eventId");
            String eventValue = c.getString("eventValue");
            // The test is contains, not startsWith, so the marker may appear anywhere in the id.
            // The number is still taken from the second piece after splitting on every underscore.
            if (eventId.contains("AD_")) {
                Log.i(TAG, "\u6dfb\u52a0\u81ea\u5b9a\u4e49\u4e8b\u4ef6\u8fdb\u6570\u7ec4 : " + eventId + "  " + eventValue);
                // Both the id piece and the value must parse as int. A NumberFormatException is
                // not caught by the JSONException handler in init and propagates to the caller.
                vc.add(new int[]{Integer.parseInt(eventId.split("_")[1]), Integer.parseInt(eventValue)});
            }
        }

        // Stays empty until at least one AD_ event is found.
        String resultStr = "";

        if (vc.size() > 0) {
            //按广告Id升序排序
            Collections.sort(vc, new Comparator<int[]>() {
                @Override
                public int compare(int[] o1, int[] o2) {
                    // Sorts ascending by ad id. Equal ids keep their input order because
                    // Collections.sort is stable.
                    if (o1[0] > o2[0]) {
                        return 1;
                    } else if (o1[0] == o2[0]) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });

            // Joins only the values, not the ids, with a comma between entries and none after the
            // last.
            for (int i = 0; i < vc.size(); i++) {
                resultStr += vc.get(i)[1];
                if (i < vc.size() - 1) {
                    resultStr += ",";
                }
            }

            Log.i(TAG, "\u83b7\u53d6\u7684\u81ea\u5b9a\u4e49\u5f00\u5173str=" + resultStr);

            // The receiver gets only the values in id order, so it must read them by position.
            // Gaps in the ids are not marked: AD_1 and AD_5 still give just two entries.
            AppActivity.getSwitch(resultStr);
        }
    }

    /**
     * Maps the game's ad id to an action: 0 reward video, 1 full-screen video, 2 interstitial, 3
     * show feed. Any other id does nothing.
     */
    public void onShowAD(int adId) {
        switch (adId) {
            case 0:
                showRewardVideoAd();
                break;
            case 1:
                showFullVideoAd();
                break;
            case 2:
                showInterstitialAd();
                break;
            case 3:
                setFeedShow(true);
                break;
        }
    }

    /**
     * Only id 3, the feed, can be hidden here; other ids do nothing.
     */
    public void onHideAD(int adId) {
        switch (adId) {
            case 3:
                setFeedShow(false);
                break;
        }
    }

    //开局初始化广告
    public void initAd() {
        //初始化banner广告
        if (null == bannerAd) {
            // Creates each ad only if its field is still null, so repeated calls do not duplicate
            // them. Interstitial, reward and full-screen ads start loading at once and reload
            // after each dismissal. Banner and feed are only created here and first load when the
            // game asks to show them.
            bannerAd = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "banner onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // Reapplies the last requested banner visibility now that the ad is ready. A
                    // banner the game asked to show while it was loading appears here.
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");

                    // Clearing the flag keeps a later onAdReady from showing the banner again
                    // after it was closed.
                    mBannerIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");

                }
            }, HNAdType.BANNER);
        }

        //初始化插屏广告
        if (null == interstitialAd) {
            interstitialAd = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "interstitial onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                    //插屏关闭后，加载下一条
                    if (interstitialAd != null) {
                        interstitialAd.loadAd("10000010679");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");

                    Log.i(TAG, "---------------------------------------------------");
                }
            }, HNAdType.INTERSTITIAL);
            // Preloads so that a later showInterstitialAd finds the ad ready if loading has
            // finished. The same id string is used for loading and showing.
            interstitialAd.loadAd("10000010679");
        }

        //初始化激励视频广告
        if (null == rewardVideoAd) {
            rewardVideoAd = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    //激励视频关闭后，加载下一条
                    if (rewardVideoAd != null) {
                        // Starts loading the next reward video as soon as the current one closes.
                        rewardVideoAd.loadAd("10000010678");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");

                    // The game is told of success only from onAdReward; onAdShow and onAdDismissed
                    // never call it.
                    AppActivity.VideoSuccessCallback();

                    Log.i(TAG, "---------------------------------------------------");
                }
            }, HNAdType.REWARDVIDEO);
            // Goes through loadRewardVideoAd, which uses the same id as the inline reloads.
            loadRewardVideoAd();
        }

        //初始化全屏视频广告
        if (null == fullVideoAd) {
            fullVideoAd = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "fullVideo onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    //full video ad关闭后，加载下一条
                    if (fullVideoAd != null) {
                        fullVideoAd.loadAd("10000010673");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");

                    Log.i(TAG, "---------------------------------------------------");
                }
            }, HNAdType.FULLVIDEO);
            // Preloaded like the interstitial, then reloaded in onAdDismissed after each showing.
            fullVideoAd.loadAd("10000010673");
        }

        //初始化feed流广告
        if (null == feedAd) {
            feedAd = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "feed onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Same reapply step as the banner: a feed requested before it was ready
                    // becomes visible here.
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");

                    // Cleared so a later onAdReady leaves the feed hidden.
                    mFeedIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                    Log.i(TAG, "---------------------------------------------------");
                }
            }, HNAdType.FEED);
        }
    }

    /**
     * The feed is loaded through showAd with its id. setFeedShow calls this when the ad is not
     * ready.
     */
    public static void loadFeedAd() {
        Log.i(TAG, "\u52a0\u8f7dfeed\u5e7f\u544a---->");
        if (feedAd != null) {
            feedAd.showAd("10000010674");
        }
    }

    /**
     * Records the requested state first, so even when the ad is missing or still loading, its
     * onAdReady applies it later. Showing an unready ad starts a load instead; hiding calls
     * setVisibility(false) whether or not the ad has loaded.
     */
    public static void setFeedShow(boolean b) {
        mFeedIsShow = b;
        if (feedAd != null) {
            Log.i(TAG, "\u8bbe\u7f6efeed\u5e7f\u544aVisibility\uff1a" + b);
            if (b) {
                if (feedAd.isReady()) {
                    feedAd.setVisibility(true);
                } else {
                    loadFeedAd();
                }
            } else {
                feedAd.setVisibility(false);
            }
        }
    }

    /**
     * Starts a full-screen load; does nothing before initAd has created the ad.
     */
    public static void loadFullVideoAd() {
        if (fullVideoAd != null) {
            Log.i(TAG, "\u52a0\u8f7d\u5168\u5c4f\u89c6\u9891\u5e7f\u544a---->");
            fullVideoAd.loadAd("10000010673");
        }
    }

    /**
     * Drops calls that come within 3000 ms of the last accepted one. The timestamp is updated
     * before the readiness check, so a call that only started a load still blocks the next 3
     * seconds. Example: accepted at 10000 ms; a call at 12500 (gap 2500) is ignored, and one at
     * 13001 (gap 3001) goes through.
     */
    public static void showFullVideoAd() {
        long currentTime = System.currentTimeMillis();
        if (0 == mFullVideoTime || (currentTime - mFullVideoTime) > 3000) {
            mFullVideoTime = currentTime;
            if (fullVideoAd != null) {
                if (fullVideoAd.isReady()) {
                    Log.i(TAG, "\u5c55\u793a\u5168\u5c4f\u89c6\u9891\u5e7f\u544a...");
                    fullVideoAd.showAd("10000010673");

                } else {
                    Log.i(TAG, "full video ad is not ready");
                    fullVideoAd.loadAd("10000010673");
                }
            }
        }
    }

    /**
     * Same load step for the reward video, also used by initAd for its first load.
     */
    public static void loadRewardVideoAd() {
        if (rewardVideoAd != null) {
            Log.i(TAG, "\u52a0\u8f7d\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a---->");
            rewardVideoAd.loadAd("10000010678");
        }
    }

    /**
     * Same 3000 ms throttle as showFullVideoAd, but with its own timestamp, so a recent
     * full-screen call does not block a reward call.
     */
    public static void showRewardVideoAd() {
        long currentTime = System.currentTimeMillis();
        if (0 == mRewardVideoTime || (currentTime - mRewardVideoTime) > 3000) {
            mRewardVideoTime = currentTime;
            if (rewardVideoAd != null) {
                if (rewardVideoAd.isReady()) {
                    Log.i(TAG, "\u5c55\u793a\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a...");
                    rewardVideoAd.showAd("10000010678");
                } else {
                    Log.i(TAG, "reward video ad is not ready");
                    rewardVideoAd.loadAd("10000010678");
                }
            }
        }
    }

    /**
     * No throttle here. A ready interstitial is shown; otherwise a load starts and the game must
     * ask again once the ad is ready.
     */
    public static void showInterstitialAd() {
        if (interstitialAd != null) {
            if (interstitialAd.isReady()) {
                Log.i(TAG, "\u5c55\u793a\u63d2\u5c4f---->");
                interstitialAd.showAd("10000010679");
            } else {
                Log.i(TAG, "\u52a0\u8f7d\u63d2\u5c4f---->");
                interstitialAd.loadAd("10000010679");
            }
        }
    }

    /**
     * Banner loading goes through showAd, as for the feed; setBannerShow calls this when the
     * banner is not ready.
     */
    public static void loadBanner() {
        if (bannerAd != null) {
            Log.i(TAG, "\u5c55\u793abanner---->");
            bannerAd.showAd("");
        }
    }

    /**
     * Mirrors setFeedShow. The flag is stored first so onAdReady can apply it later, a show
     * request on an unready banner triggers a load, and hiding always sets visibility to false.
     */
    public static void setBannerShow(boolean b) {
        mBannerIsShow = b;
        if (bannerAd != null) {
            Log.i(TAG, "\u8bbe\u7f6ebanner\u5e7f\u544aVisibility\uff1a" + b);
            if (b) {
                if (bannerAd.isReady()) {
                    bannerAd.setVisibility(true);
                } else {
                    loadBanner();
                }
            } else {
                bannerAd.setVisibility(false);
            }
        }
    }

    /**
     * Starts a purchase with a fixed pay code and a fresh order id from getOrderIdByTime. Success
     * and failure are only logged and cancellation is ignored, so nothing here grants items.
     */
    public static void pay() {
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId(getOrderIdByTime());
        payInfo.setPayCode("test1");
        HNCUnionSDK.pay(mGameMainActivity, payInfo, new IHNEPayResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG, "pay onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "pay onFailure errMsg=" + errMsg);
            }

            @Override
            public void onCancel() {
                // 用户取消购买支付
            }
        });
    }

    /**
     * Builds an order id of 22 characters: the current time as 17 digits, from year down to
     * milliseconds, followed by a 5-digit random part.
     */
    public static String getOrderIdByTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        // nextInt() % 100000 lies in -99999..99999, so after the sign flip the value is 0..99999
        // and fits the %05d field. For example, -42 becomes 42 and prints as 00042.
        int rannum = new SecureRandom().nextInt() % 100000;
        if (rannum < 0) {
            rannum = -rannum;
        }
        return String.format("%s%05d", sdf.format(new Date()), rannum);
    }

    /**
     * Asks the SDK for purchases not yet delivered; each result is only logged here.
     */
    public static void checkMissingOrders() {
        HNCUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG, "checkMissingOrders onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "checkMissingOrders onFailure errMsg=" + errMsg);
            }
        });
    }

    /**
     * Logs in with the stored activity and is called at the end of init. A null userInfo on
     * success is skipped, and failures are only logged.
     */
    public static void login() {
        HNCUnionSDK.login(mGameMainActivity, new IHNELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                if (null != userInfo) {
                    Log.i(TAG, userInfo.toString());
                    String userId = "";
                    String userName = "";
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        userId = userInfo.getUserId();
                    }
                    if (!TextUtils.isEmpty(userInfo.getUserName())) {
                        userName = userInfo.getUserName();
                    }

                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }
        });
    }

    public static void jumpSpecialArea() {
        HNCUnionSDK.jumpSpecialArea(mGameMainActivity);
    }

    /**
     * Sends a fixed set of role keys, every one with an empty value.
     */
    public static void reportUserGameInfoData() {
        Map<String, String> userGameInfoData = new HashMap<>();
        userGameInfoData.put("roleId", "");
        userGameInfoData.put("roleName", "");
        userGameInfoData.put("roleLevel", "");
        userGameInfoData.put("areaId", "");
        userGameInfoData.put("areaName", "");
        userGameInfoData.put("chapter", "");
        userGameInfoData.put("combatValue", "");
        userGameInfoData.put("pointValue", "");
        HNCUnionSDK.reportUserGameInfoData(mGameMainActivity, userGameInfoData);
    }

    public static void onEvent(String eventId) {
        HNCUnionSDK.onEvent(mGameMainActivity, eventId);
    }

    /**
     * Every call attaches the same one-entry map, ss=1, to the event.
     */
    public static void onEventObject(String eventId) {
        Map<String, String> kvData = new HashMap<>();
        kvData.put("ss", "1");
        HNCUnionSDK.onEventObject(mGameMainActivity, eventId, kvData);
    }

    /**
     * Sends the numeric value together with an empty attribute map.
     */
    public static void onEventValue(String eventId, int eventValue) {
        HashMap<String, String> kvData = new HashMap<>();
        HNCUnionSDK.onEventValue(mGameMainActivity, eventId, kvData, eventValue);
    }

    /**
     * Asks for the current subscription state. A null list is skipped and failures are only
     * logged.
     */
    public static void querySubscriptionStatus() {
        HNCUnionSDK.querySubscriptionStatus(mGameMainActivity, new IHNQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> list) {
                if (null != list) {
                    for (int i = 0; i < list.size(); i++) {
                        EPSubscriptionInfo epSubscriptionInfo = list.get(i);
                        String memberId = epSubscriptionInfo.getPayCode();
                        boolean vip = epSubscriptionInfo.isSubsValid();
                        String purchaseTime = epSubscriptionInfo.getPurchaseTime();
                        String validUntil = epSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String str) {
                Log.i(TAG, str);
            }
        });
    }

    /**
     * Same callback shape as querySubscriptionStatus, used for the record query; a null list is
     * skipped.
     */
    public static void querySubscriptionRecords() {
        HNCUnionSDK.querySubscriptionRecords(mGameMainActivity, new IHNQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> list) {
                if (null != list) {
                    for (int i = 0; i < list.size(); i++) {
                        EPSubscriptionInfo epSubscriptionInfo = list.get(i);
                        String memberId = epSubscriptionInfo.getPayCode();
                        String purchaseTime = epSubscriptionInfo.getPurchaseTime();
                        String validUntil = epSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String str) {
                Log.i(TAG, str);
            }
        });
    }

    /**
     * 获取Application中meta-data数据
     *
     * @param context  上下文对象
     * @param key      meta-data key值
     * @param defValue 值不存在或为空字符串时返回的默认值
     * @return String meta-data key对应的value
     */
    public static String getMetaDataFromApplication(Context context, String key, String defValue) {
        // Returns empty text, not defValue, when context is null or key is empty, and also when
        // the lookup throws, since the catch swallows the error. A present non-string value is
        // converted with String.valueOf, so an integer 5 yields "5"; a missing key or an empty
        // String yields defValue.
        String value = "";
        if (null == context || TextUtils.isEmpty(key)) {
            return value;
        }

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                Object object = appInfo.metaData.get(key);
                // Only a String value is tested for emptiness; any other non-null type passes
                // whatever its text.
                if (null != object && (!(object instanceof String) || !((String) object).isEmpty())) {
                    value = String.valueOf(object);
                } else {
                    value = defValue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    //以下是生命周期回调
    public void onStart() {
        // Each of the following lifecycle methods reports first to HNCUnionSDK, then to every ad
        // that initAd created, in the order banner, interstitial, reward, full-screen, feed. The
        // null checks let these run before initAd without failing.
        HNCUnionSDK.onStart(mGameMainActivity);

        if (null != bannerAd) {
            bannerAd.onStart();
        }

        if (null != interstitialAd) {
            interstitialAd.onStart();
        }

        if (null != rewardVideoAd) {
            rewardVideoAd.onStart();
        }

        if (null != fullVideoAd) {
            fullVideoAd.onStart();
        }

        if (null != feedAd) {
            feedAd.onStart();
        }
    }

    public void onRestart() {
        HNCUnionSDK.onRestart(mGameMainActivity);

        if (null != bannerAd) {
            bannerAd.onRestart();
        }

        if (null != interstitialAd) {
            interstitialAd.onRestart();
        }

        if (null != rewardVideoAd) {
            rewardVideoAd.onRestart();
        }

        if (null != fullVideoAd) {
            fullVideoAd.onRestart();
        }

        if (null != feedAd) {
            feedAd.onRestart();
        }
    }

    public void onResume() {
        HNCUnionSDK.onResume(mGameMainActivity);

        if (null != bannerAd) {
            bannerAd.onResume();
        }

        if (null != interstitialAd) {
            interstitialAd.onResume();
        }

        if (null != rewardVideoAd) {
            rewardVideoAd.onResume();
        }

        if (null != fullVideoAd) {
            fullVideoAd.onResume();
        }

        if (null != feedAd) {
            feedAd.onResume();
        }
    }

    public void onPause() {
        HNCUnionSDK.onPause(mGameMainActivity);

        if (null != bannerAd) {
            bannerAd.onPause();
        }

        if (null != interstitialAd) {
            interstitialAd.onPause();
        }

        if (null != rewardVideoAd) {
            rewardVideoAd.onPause();
        }

        if (null != fullVideoAd) {
            fullVideoAd.onPause();
        }

        if (null != feedAd) {
            feedAd.onPause();
        }
    }

    public void onStop() {
        HNCUnionSDK.onStop(mGameMainActivity);

        if (null != bannerAd) {
            bannerAd.onStop();
        }

        if (null != interstitialAd) {
            interstitialAd.onStop();
        }

        if (null != rewardVideoAd) {
            rewardVideoAd.onStop();
        }

        if (null != fullVideoAd) {
            fullVideoAd.onStop();
        }

        if (null != feedAd) {
            feedAd.onStop();
        }
    }

    public void onDestroy() {
        // The ad fields keep their objects after this, so a later initAd call reuses them rather
        // than creating new ones.
        HNCUnionSDK.onDestroy(mGameMainActivity);

        if (null != bannerAd) {
            bannerAd.onDestroy();
        }

        if (null != interstitialAd) {
            interstitialAd.onDestroy();
        }

        if (null != rewardVideoAd) {
            rewardVideoAd.onDestroy();
        }

        if (null != fullVideoAd) {
            fullVideoAd.onDestroy();
        }

        if (null != feedAd) {
            feedAd.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        // The new intent goes to the SDK and to every created ad.
        HNCUnionSDK.onNewIntent(mGameMainActivity, intent);

        if (null != bannerAd) {
            bannerAd.onNewIntent(intent);
        }

        if (null != interstitialAd) {
            interstitialAd.onNewIntent(intent);
        }

        if (null != rewardVideoAd) {
            rewardVideoAd.onNewIntent(intent);
        }

        if (null != fullVideoAd) {
            fullVideoAd.onNewIntent(intent);
        }

        if (null != feedAd) {
            feedAd.onNewIntent(intent);
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        HNCUnionSDK.onConfigurationChanged(mGameMainActivity, configuration);

        if (null != bannerAd) {
            bannerAd.onConfigurationChanged(configuration);
        }

        if (null != interstitialAd) {
            interstitialAd.onConfigurationChanged(configuration);
        }

        if (null != rewardVideoAd) {
            rewardVideoAd.onConfigurationChanged(configuration);
        }

        if (null != fullVideoAd) {
            fullVideoAd.onConfigurationChanged(configuration);
        }

        if (null != feedAd) {
            feedAd.onConfigurationChanged(configuration);
        }
    }

    /**
     * Unlike the other lifecycle hooks, this one forwards only to the ads, not to HNCUnionSDK.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (null != bannerAd) {
            bannerAd.onSaveInstanceState(outState);
        }

        if (null != interstitialAd) {
            interstitialAd.onSaveInstanceState(outState);
        }

        if (null != rewardVideoAd) {
            rewardVideoAd.onSaveInstanceState(outState);
        }

        if (null != fullVideoAd) {
            fullVideoAd.onSaveInstanceState(outState);
        }

        if (null != feedAd) {
            feedAd.onSaveInstanceState(outState);
        }
    }

    /**
     * Forwarded only to HNCUnionSDK; the ad objects do not receive activity results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HNCUnionSDK.onActivityResult(mGameMainActivity, requestCode, resultCode, data);
    }

    /**
     * Also SDK-only; permission results are not passed to the ads.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        HNCUnionSDK.onRequestPermissionsResult(mGameMainActivity, requestCode, permissions, grantResults);
    }

    public void onTestClick(View view) {
    }

}
