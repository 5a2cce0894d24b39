/*
 * Connects the Cocos2d-x game script to the SDK class. onCreate keeps the activity in a static
 * field and builds and initialises one SDK; after that, the static methods the script calls reach
 * that SDK through the stored instance. Results go back to the script as JavaScript strings
 * evaluated on the GL thread. Every lifecycle and result override runs super first, then passes
 * the same arguments to sdk unchanged.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate and never cleared. showAD, hideAD and both script callbacks dereference it,
     * so none of them may run before onCreate has.
     */
    private static AppActivity app = null;
    private SDK sdk = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        // Created here, so every lifecycle forward below, which Android only calls after onCreate,
        // finds sdk set.
        sdk = new SDK();
        sdk.init(this);
    }

    //以下由游戏脚本调用
    public static void showAD(int adId) {
        // SDK.onShowAD decides what each id means. The tests map 0 to the rewarded video, 1 to the
        // full video, 2 to the interstitial and 3 to the feed; 4 does nothing.
        app.sdk.onShowAD(adId);
    }

    public static void hideAD(int adId) {
        app.sdk.onHideAD(adId);
    }

    //以下回调游戏脚本，在GL线程执行
    public static void getSwitch(String str) {
        // str is put inside single quotes unchanged, so "0,1,1" becomes the script
        // getSwitch('0,1,1').
        evalOnGLThread("getSwitch('" + str + "')");
    }

    public static void VideoSuccessCallback() {
        evalOnGLThread("VideoSuccessCallback()");
    }

    /**
     * Both callbacks go through here, so the string is evaluated on the GL thread whichever thread
     * SDK calls from. The Runnable captures only script, which must therefore be final.
     */
    private static void evalOnGLThread(final String script) {
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    //以下是生命周期回调
    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdk.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sdk.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
