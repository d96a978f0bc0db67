/*
 * Exposes methods that JavaScript in a WebView can call through @JavascriptInterface, and forwards
 * each one to a matching callback interface. Every bridge method checks its callback for null
 * first, so a call with no listener registered does nothing. The constructor takes the
 * KeFuCallback. web_login is the one call that fans out, notifying each registered callback that
 * declares onLogin.
 */
package com.sollaro.tools.mhome.helper;

import android.webkit.JavascriptInterface;

public class WebJsBridge {

    /**
     * 分享弹窗 回调
     */
    private ShareCallback shareCallback;
    /**
     * 客服弹窗 回调
     */
    private ServiceCallback serviceCallback;
    /**
     * vip弹窗 回调
     */
    private VipCallback vipCallback;
    /**
     * 客服界面 回调
     */
    private KeFuCallback kefuCallback;
    /**
     * 网页客服 回调
     */
    private WebKefuCallback webKefuCallback;

    /**
     * 播放广告/去开播 回调
     */
    private VideoCallback videoCallback;

    public WebJsBridge(KeFuCallback callback) {
        this.kefuCallback = callback;
    }


    /**
     * JavaScript interface methods run on a WebView background thread rather than the UI thread,
     * so any listener that touches views must post its work to the main thread.
     */
    @JavascriptInterface
    public void openKeFu() {
        if (kefuCallback != null) {
            kefuCallback.onOpenKeFu();
        }
    }

    @JavascriptInterface
    public void getFreeVip() {
        if (vipCallback != null) {
            vipCallback.onGetFreeVip();
        }
    }

    /**
     * 分享弹窗
     */
    @JavascriptInterface
    public void common_share(String jsonStr) {
        // jsonStr is passed on unparsed; the listener decides how to read it.
        if (shareCallback != null) {
            shareCallback.onShare(jsonStr);
        }
    }

    @JavascriptInterface
    public void web_login() {
        // Listeners are notified in a fixed order: service, share, vip, kefu, then video. A
        // listener that throws stops the ones after it from being called.
        if (serviceCallback != null) {
            serviceCallback.onLogin();
        }
        if (shareCallback != null) {
            shareCallback.onLogin();
        }
        if (vipCallback != null) {
            vipCallback.onLogin();
        }
        if (kefuCallback != null) {
            kefuCallback.onLogin();
        }
        if (videoCallback != null) {
            videoCallback.onLogin();
        }
    }

    @JavascriptInterface
    public void kefu() {
        if (serviceCallback != null) {
            serviceCallback.onKefu();
        }
    }

    @JavascriptInterface
    public void do_other_action(String jsonStr) {
        // do_other_action, joinQQGroup and qqwpa all pass their JSON string untouched to the
        // service callback.
        if (serviceCallback != null) {
            serviceCallback.onOtherAction(jsonStr);
        }
    }

    @JavascriptInterface
    public void joinQQGroup(String jsonStr) {
        if (serviceCallback != null) {
            serviceCallback.onJoinQqGroup(jsonStr);
        }
    }

    @JavascriptInterface
    public void qqwpa(String jsonStr) {
        if (serviceCallback != null) {
            serviceCallback.onQqWpa(jsonStr);
        }
    }

    @JavascriptInterface
    public void web_kefu() {
        if (webKefuCallback != null) {
            webKefuCallback.onWebKefu();
        }
    }

    @JavascriptInterface
    public void web_play_ad() {
        if (videoCallback != null) {
            videoCallback.onPlayAd();
        }
    }

    @JavascriptInterface
    public void web_go_wz() {
        if (videoCallback != null) {
            videoCallback.onGoWz();
        }
    }

    /**
     * Implemented by the host to receive the common_share payload and the login call.
     */
    public interface ShareCallback {
        void onShare(String jsonStr);

        void onLogin();
    }

    public interface ServiceCallback {
        void onKefu();

        void onLogin();

        void onOtherAction(String jsonStr);

        void onJoinQqGroup(String jsonStr);

        void onQqWpa(String jsonStr);
    }

    public interface VipCallback {

        void onGetFreeVip();

        void onLogin();
    }

    public interface KeFuCallback {
        void onOpenKeFu();

        void onLogin();
    }

    public interface WebKefuCallback {
        void onWebKefu();
    }

    /**
     * Receives web_play_ad, web_login and web_go_wz from the page.
     */
    public interface VideoCallback {

        void onPlayAd();

        void onLogin();

        void onGoWz();
    }

}
