/*
 * Robolectric tests that build AppActivity through its full start, then call SDK's static entry
 * points and the activity's lifecycle. They check what reached the union SDK, the ads and the
 * script bridge by reading log messages under the tags HNCUnionSDK, HNAd, cocosC and
 * Cocos2dxJavascriptJavaBridge. An ad becomes ready only when the main looper runs, so tests call
 * idle() between a load and a show that needs the ad ready. SDK state is static, so a @Before step
 * resets it by reflection, and an @After step drops the custom-data property that start reads.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.hn.union.ad.sdk.platform.IHNAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts AppActivity as Android does, then calls what the game calls and reads what the union SDK and
 * the game script were given from the log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * The type names that prefix every HNAd log line. The lifecycle test expects each of the five
     * to log every forwarded callback.
     */
    private static final String[] AD_TYPES = {"BANNER", "INTERSTITIAL", "REWARDVIDEO", "FULLVIDEO", "FEED"};

    /** SDK keeps its ads, requests and timestamps in static fields, which outlive one test. */
    @Before
    public void resetSdk() throws Exception {
        // Puts every static, non-final SDK field back to its Java default: false for boolean, 0
        // for long, null for everything else. Final fields are skipped because set cannot change
        // them. A static field of another primitive type would make set(null, null) throw
        // IllegalArgumentException, so such a field needs its own case here.
        for (Field field : SDK.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? false : field.getType() == long.class ? 0L : null);
            }
        }
    }

    @After
    public void clearCustomData() {
        // HNCUnionSDK.requestCustomData reads this property during start, so a value left behind
        // would change how the next test starts.
        System.clearProperty("hn.customData");
    }

    private static ActivityController<AppActivity> start() {
        // setup() drives create, start, postCreate, resume and visible, and runs the main looper
        // between steps. So SDK.init has run, and the ads loaded in onCreate are ready, before a
        // test goes on.
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static void idle() {
        // Runs the tasks posted to the main looper. HNAd posts its onAdReady there, so any ad
        // loaded since the last idle becomes ready only at this point.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Messages for one tag, in the order they were logged.
     */
    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String last(String tag) {
        List<String> messages = log(tag);
        // Throws IndexOutOfBoundsException if nothing was logged under the tag.
        return messages.get(messages.size() - 1);
    }

    /**
     * Matches by prefix, so "INTERSTITIAL loadAd" counts every load whatever its position id.
     */
    private static int count(String tag, String prefix) {
        int n = 0;
        for (String message : log(tag)) {
            if (message.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Takes the arguments in pairs as eventId and eventValue. customEvents holds the array as a
     * JSON string, not as a nested array. For example, customData("AD_0", "1") gives
     * {"customEvents":"[{\"eventId\":\"AD_0\",\"eventValue\":\"1\"}]"}. An odd number of arguments
     * throws ArrayIndexOutOfBoundsException.
     */
    private static String customData(String... idsAndValues) throws JSONException {
        JSONArray events = new JSONArray();
        for (int i = 0; i < idsAndValues.length; i += 2) {
            events.put(new JSONObject().put("eventId", idsAndValues[i]).put("eventValue", idsAndValues[i + 1]));
        }
        return new JSONObject().put("customEvents", events.toString()).toString();
    }

    // Job 1 and the login at start (job 11).
    @Test
    public void startTellsTheSdkMakesTheAdsAndLogsIn() {
        start();

        List<String> union = log("HNCUnionSDK");
        // onMainActivityCreate must come first and requestCustomData second. Login only has to
        // appear somewhere.
        assertEquals("onMainActivityCreate AppActivity", union.get(0));
        assertTrue(union.get(1).startsWith("requestCustomData"));
        assertTrue(union.contains("login"));
        // Banner and feed are only created at start, while the other three load at once with their
        // position ids.
        assertEquals(asList("BANNER created for AppActivity",
                "INTERSTITIAL created for AppActivity", "INTERSTITIAL loadAd 10000010679",
                "REWARDVIDEO created for AppActivity", "REWARDVIDEO loadAd 10000010678",
                "FULLVIDEO created for AppActivity", "FULLVIDEO loadAd 10000010673",
                "FEED created for AppActivity"), log("HNAd").subList(0, 8));
        // "login onSuccess " ends in a space, so it must match exactly.
        assertTrue(log("cocosC").containsAll(asList("interstitial onAdReady", "rewardVideo onAdReady",
                "fullVideo onAdReady", "login onSuccess ")));
    }

    // Job 2.
    @Test
    public void customDataSwitchesReachTheGame() throws JSONException {
        // Switches are ordered by the number after AD_, not by their position: AD_0=0, AD_1=1 and
        // AD_2=1 give '0,1,1'. LEVEL_1 is left out.
        System.setProperty("hn.customData", customData("AD_2", "1", "LEVEL_1", "9", "AD_0", "0", "AD_1", "1"));
        start();

        assertEquals(asList("evalString: getSwitch('0,1,1')"), log("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void setSwitchRules() throws JSONException {
        start();

        // The order is numeric: ids 0, 2 and 12 carry values 1, 0 and 1, giving '1,0,1'. String
        // order would put AD_12 before AD_2 and give '1,1,0'.
        SDK.setSwitch(customData("AD_12", "1", "AD_2", "0", "AD_0", "1"));
        assertEquals("evalString: getSwitch('1,0,1')", last("Cocos2dxJavascriptJavaBridge"));

        SDK.setSwitch(customData("LEVEL_1", "1"));
        SDK.setSwitch(customData());
        // Data with no AD_ event, or with no events at all, sends nothing to the script, so the
        // bridge still holds only the one call above.
        assertEquals(1, log("Cocos2dxJavascriptJavaBridge").size());

        // A missing customEvents key or a missing eventValue throws JSONException. An id suffix or
        // a value that is not an integer throws NumberFormatException.
        assertThrows(JSONException.class, () -> SDK.setSwitch("{}"));
        assertThrows(JSONException.class,
                () -> SDK.setSwitch(new JSONObject().put("customEvents", "[{\"eventId\":\"AD_1\"}]").toString()));
        assertThrows(NumberFormatException.class, () -> SDK.setSwitch(customData("AD_x", "1")));
        assertThrows(NumberFormatException.class, () -> SDK.setSwitch(customData("AD_1", "on")));
    }

    @Test
    public void badCustomDataFailsTheStart() {
        System.setProperty("hn.customData", "{}");

        // The JSONException thrown in onCreate arrives wrapped, so the cause chain is walked until
        // one is found or the chain ends.
        RuntimeException thrown = assertThrows(RuntimeException.class, AppActivityTest::start);
        Throwable cause = thrown;
        while (cause != null && !(cause instanceof JSONException)) {
            cause = cause.getCause();
        }
        assertTrue(cause instanceof JSONException);
    }

    // Job 3.
    @Test
    public void showAndHideAdsById() {
        start();

        AppActivity.showAD(0);
        assertEquals(1, count("HNAd", "REWARDVIDEO showAd"));
        AppActivity.showAD(1);
        assertEquals(1, count("HNAd", "FULLVIDEO showAd"));
        AppActivity.showAD(2);
        assertEquals(1, count("HNAd", "INTERSTITIAL showAd"));
        AppActivity.showAD(3);
        // showAD(3) asks the feed to load, so its visibility is set only after the looper runs.
        idle();
        assertEquals("FEED setVisibility true", last("HNAd"));
        AppActivity.hideAD(3);
        assertEquals("FEED setVisibility false", last("HNAd"));

        int before = log("HNAd").size();
        // Id 4 and hides of the two videos' ids reach no ad, so the HNAd log must not grow.
        AppActivity.showAD(4);
        AppActivity.hideAD(0);
        AppActivity.hideAD(2);
        idle();
        assertEquals(before, log("HNAd").size());
    }

    // Job 4, with the reward given on onAdReward, before the dismiss, and the reload after it.
    @Test
    public void rewardVideoRewardsTheGameAndReloads() {
        start();

        // The load is logged at once, and idle makes the ad ready for the show that follows.
        SDK.loadRewardVideoAd();
        assertEquals("REWARDVIDEO loadAd 10000010678", last("HNAd"));
        idle();
        SDK.showRewardVideoAd();

        List<ShadowLog.LogItem> all = ShadowLog.getLogs();
        assertEquals(asList("evalString: VideoSuccessCallback()"), log("Cocos2dxJavascriptJavaBridge"));
        // Counting back over all tags, the script callback sits fourth from last and the dismiss
        // second from last. So the reward reaches the script before the dismiss is handled, and
        // the reload comes after it.
        assertEquals("evalString: VideoSuccessCallback()", all.get(all.size() - 4).msg);
        assertEquals("rewardVideo onAdDismissed", all.get(all.size() - 2).msg);
        assertEquals("REWARDVIDEO loadAd 10000010678", last("HNAd"));
    }

    // Job 5.
    @Test
    public void fullVideoShowsAndReloads() {
        start();

        SDK.loadFullVideoAd();
        assertEquals("FULLVIDEO loadAd 10000010673", last("HNAd"));
        idle();
        SDK.showFullVideoAd();

        assertTrue(log("cocosC").containsAll(asList("fullVideo onAdShow", "fullVideo onAdDismissed")));
        assertEquals("FULLVIDEO loadAd 10000010673", last("HNAd"));
        // A full video never calls the script, unlike the rewarded video.
        assertTrue(log("Cocos2dxJavascriptJavaBridge").isEmpty());
    }

    @Test
    public void videoGuardsIgnoreCallsWithin3000msEachOnItsOwn() throws Exception {
        start();
        Runnable[] shows = {SDK::showRewardVideoAd, SDK::showFullVideoAd};
        String[] times = {"mRewardVideoTime", "mFullVideoTime"};
        String[] types = {"REWARDVIDEO", "FULLVIDEO"};
        // Each ad keeps its own time field, so the window of one never blocks the other.
        for (int i = 0; i < 2; i++) {
            shows[i].run();
            assertEquals(1, count("HNAd", types[i] + " showAd"));

            // Not ready while its reload is on the way: the call only starts a load, and still blocks.
            field(SDK.class, times[i]).set(null, System.currentTimeMillis() - 3500);
            // Setting the time 3500 ms back takes the call outside the 3000 ms window. The first
            // call then finds no ready ad and only loads. The second call is dropped because the
            // first one moved the time forward, so loads rise by exactly one.
            int loads = count("HNAd", types[i] + " loadAd");
            shows[i].run();
            shows[i].run();
            assertEquals(1, count("HNAd", types[i] + " showAd"));
            assertEquals(loads + 1, count("HNAd", types[i] + " loadAd"));

            idle();
            // 2500 ms ago is inside the window, so the call is dropped even though the ad is
            // ready. The next call, at 3500 ms, goes through.
            field(SDK.class, times[i]).set(null, System.currentTimeMillis() - 2500);
            shows[i].run();
            assertEquals(1, count("HNAd", types[i] + " showAd"));
            field(SDK.class, times[i]).set(null, System.currentTimeMillis() - 3500);
            shows[i].run();
            assertEquals(2, count("HNAd", types[i] + " showAd"));
        }
    }

    // Job 6.
    @Test
    public void interstitialShowsWhenReadyElseLoads() {
        start();

        // The interstitial loaded at start is already ready, so this show plays, dismisses and
        // reloads.
        SDK.showInterstitialAd();
        assertTrue(log("cocosC").containsAll(asList("interstitial onAdShow", "interstitial onAdDismissed")));
        assertEquals("INTERSTITIAL loadAd 10000010679", last("HNAd"));

        int loads = count("HNAd", "INTERSTITIAL loadAd");
        // Straight after a show the reload has not finished, so this call only adds a load. The
        // interstitial has no time window, so after idle the next call shows.
        SDK.showInterstitialAd();
        assertEquals(1, count("HNAd", "INTERSTITIAL showAd"));
        assertEquals(loads + 1, count("HNAd", "INTERSTITIAL loadAd"));
        idle();
        SDK.showInterstitialAd();
        assertEquals(2, count("HNAd", "INTERSTITIAL showAd"));
    }

    // Jobs 7 and 8.
    @Test
    public void bannerAndFeedShowOnceLoadedAndHide() {
        start();
        List<Consumer<Boolean>> setShows = asList(SDK::setBannerShow, SDK::setFeedShow);
        String[] types = {"BANNER", "FEED"};
        for (int i = 0; i < 2; i++) {
            // Asking to show before the ad is ready only loads it, and sets no visibility.
            setShows.get(i).accept(true);
            assertEquals(0, count("HNAd", types[i] + " setVisibility"));
            idle();
            assertEquals(types[i] + " setVisibility true", last("HNAd"));
            setShows.get(i).accept(false);
            assertEquals(types[i] + " setVisibility false", last("HNAd"));
        }
        // loadBanner passes an empty position id, so its log line ends in a space. The feed loads
        // with its own id.
        SDK.loadBanner();
        assertEquals("BANNER loadAd ", last("HNAd"));
        SDK.loadFeedAd();
        assertEquals("FEED loadAd 10000010674", last("HNAd"));
    }

    @Test
    public void bannerAndFeedKeepTheLastRequestAndDismissClearsIt() throws Exception {
        start();
        List<Consumer<Boolean>> setShows = asList(SDK::setBannerShow, SDK::setFeedShow);
        Runnable[] loads = {SDK::loadBanner, SDK::loadFeedAd};
        String[] ads = {"bannerAd", "feedAd"};
        String[] types = {"BANNER", "FEED"};
        for (int i = 0; i < 2; i++) {
            // A hide asked for while loading sticks when the ad gets ready.
            setShows.get(i).accept(true);
            setShows.get(i).accept(false);
            idle();
            assertEquals(0, count("HNAd", types[i] + " setVisibility true"));
            assertEquals(types[i] + " setVisibility false", last("HNAd"));

            setShows.get(i).accept(true);
            assertEquals(types[i] + " setVisibility true", last("HNAd"));
            Object ad = field(SDK.class, ads[i]).get(null);
            ((IHNAdListener) field(ad.getClass(), "listener").get(ad)).onAdDismissed();
            loads[i].run();
            idle();
            assertEquals(types[i] + " setVisibility false", last("HNAd"));
        }
    }

    // Job 9, with the order id's rules.
    @Test
    public void payIsAnsweredUnpaidWithAFreshOrderId() {
        start();

        SDK.pay();
        // Pay code test1 is sent with a 22-digit order id, and the union SDK answers by failing.
        assertTrue(last("cocosC").matches("pay onFailure errMsg=unpaid: pay code test1, order \\d{22}"));

        String orderId = SDK.getOrderIdByTime();
        assertTrue(orderId.matches("\\d{22}"));
        // Two calls in a row must give different ids.
        assertNotEquals(orderId, SDK.getOrderIdByTime());
    }

    // Job 10.
    @Test
    public void missingOrdersAreChecked() {
        start();

        SDK.checkMissingOrders();
        assertEquals("checkMissingOrders onFailure errMsg=no missing orders", last("cocosC"));
    }

    // Job 11.
    @Test
    public void loginLogsTheUser() {
        start();

        SDK.login();
        // A random UUID is 36 characters of lower-case hex digits and hyphens.
        assertTrue(last("cocosC").matches("UserInfo\\{userId=[-0-9a-f]{36}, userName=guest}"));
    }

    // Job 12.
    @Test
    public void specialAreaIsOpened() {
        start();

        SDK.jumpSpecialArea();
        assertEquals("jumpSpecialArea", last("HNCUnionSDK"));
    }

    // Job 13.
    @Test
    public void gameInfoSendsItsEightKeys() {
        start();

        SDK.reportUserGameInfoData();
        String sent = last("HNCUnionSDK");
        assertTrue(sent.startsWith("reportUserGameInfoData {"));
        for (String key : asList("roleId", "roleName", "roleLevel", "areaId", "areaName", "chapter", "combatValue",
                "pointValue")) {
            // Each key is looked for as "key=" inside the map's toString form.
            assertTrue(key, sent.contains(key + "="));
        }
    }

    // Job 14.
    @Test
    public void eventsReachTheSdk() {
        start();

        SDK.onEvent("level_start");
        SDK.onEventObject("level_end");
        SDK.onEventValue("score", 7);
        List<String> union = log("HNCUnionSDK");
        // onEventObject sends the map {ss=1}. onEventValue sends an empty map followed by the
        // value.
        assertEquals(asList("onEvent level_start", "onEventObject level_end {ss=1}", "onEventValue score {} 7"),
                union.subList(union.size() - 3, union.size()));
    }

    // Job 15.
    @Test
    public void subscriptionsAreQueried() {
        start();

        SDK.querySubscriptionStatus();
        SDK.querySubscriptionRecords();
        List<String> union = log("HNCUnionSDK");
        assertEquals(asList("querySubscriptionStatus", "querySubscriptionRecords"),
                union.subList(union.size() - 2, union.size()));
    }

    // Job 16.
    @Test
    public void metaDataIsReadFromTheApplication() {
        AppActivity activity = start().get();
        // The metadata is set after start, so getMetaDataFromApplication must read the package's
        // application info at call time.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("org.cocos2dx.javascript");
        Bundle metaData = new Bundle();
        metaData.putString("channel", "store");
        metaData.putInt("level", 5);
        metaData.putString("empty", "");
        info.applicationInfo.metaData = metaData;

        assertEquals("store", SDK.getMetaDataFromApplication(activity, "channel", "def"));
        // An int entry is returned as its string form, "5".
        assertEquals("5", SDK.getMetaDataFromApplication(activity, "level", "def"));
        assertEquals("def", SDK.getMetaDataFromApplication(activity, "absent", "def"));
        // An absent key and an empty string both give the default.
        assertEquals("def", SDK.getMetaDataFromApplication(activity, "empty", "def"));
        // A null context or an empty key gives "", not the default.
        assertEquals("", SDK.getMetaDataFromApplication(null, "channel", "def"));
        assertEquals("", SDK.getMetaDataFromApplication(activity, "", "def"));
    }

    // Job 17.
    @Test
    public void lifeCycleReachesTheSdkAndTheAds() {
        ActivityController<AppActivity> controller = start();
        AppActivity activity = controller.get();
        // Going through stop and restart is what makes Android call onRestart.
        controller.pause().stop().restart().start().resume();
        controller.newIntent(new Intent("next"));
        activity.onConfigurationChanged(new Configuration());
        activity.onSaveInstanceState(new Bundle());
        activity.onActivityResult(1, 2, null);
        activity.onRequestPermissionsResult(3, new String[]{"camera"}, new int[]{0});
        controller.pause().stop().destroy();

        for (String name : asList("onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy", "onNewIntent",
                "onConfigurationChanged")) {
            assertTrue(name, count("HNCUnionSDK", name) > 0);
            for (String type : AD_TYPES) {
                assertTrue(type + " " + name, count("HNAd", type + " " + name) > 0);
            }
        }
        // onSaveInstanceState reaches every ad but not the union SDK. onActivityResult and
        // onRequestPermissionsResult reach the union SDK only, and a null Intent is logged as
        // "null".
        assertEquals(0, count("HNCUnionSDK", "onSaveInstanceState"));
        for (String type : AD_TYPES) {
            assertTrue(count("HNAd", type + " onSaveInstanceState") > 0);
        }
        assertTrue(log("HNCUnionSDK").containsAll(
                asList("onActivityResult 1 2 null", "onRequestPermissionsResult 3 [camera] [0]")));
        assertEquals(0, count("HNAd", "onActivityResult") + count("HNAd", "onRequestPermissionsResult"));
    }
}
