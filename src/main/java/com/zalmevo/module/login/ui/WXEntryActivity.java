/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass the incoming intent to the shared
 * API, which calls back onResp. A payment response (type 5) shows a toast and finishes the
 * activity. A type 1 response goes to every registered listener whose key is in the static
 * pendingTags list. Listeners are registered lazily from two sources on the first response, and
 * when none takes a response the activity finishes.
 */
package com.zalmevo.module.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.common.AppInitializer;
import app.resources.StringRes;
import app.wechat.WxApiHolder;

import cn.veldara.and.libapp.base.BaseApplication;
import cn.veldara.and.libapp.base.WxResponseListener;

import com.zalmevo.module.login.impl.LoginServiceImpl;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static, so tags added before this activity starts are seen by whichever instance handles the
     * response.
     */
    private static List<String> pendingTags = new ArrayList<>();
    public LinkedHashMap<String, WxResponseListener> handlers;

    /**
     * With clear set, the new tag replaces all earlier ones; duplicates are allowed, but dispatch
     * only checks whether the list contains a key, so a listener fires once per response.
     */
    public static void addTag(String tag, boolean clear) {
        if (pendingTags == null) {
            pendingTags = new ArrayList<>();
        }
        if (clear) {
            pendingTags.clear();
        }
        pendingTags.add(tag);
    }

    private boolean handleResp(Activity act, BaseResp resp) {
        // Listeners are registered once per activity instance, and the LinkedHashMap makes them
        // run in registration order.
        if (handlers == null) {
            handlers = new LinkedHashMap<>();
            ActLogin.Companion.registerCallbacks(handlers);
            LoginServiceImpl.registerWxHandlers(handlers);
        }

        boolean done = false;
        if (resp.getType() == 5) { // pay
            int errCode = resp.errCode;
            // Starts as the unknown-error text, so codes the switch does not list show that text.
            int errTips = StringRes.errcode_unknown;
            switch (errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // 0 is never passed to getString, because ERR_OK takes the success branch
                    // below.
                    errTips = 0;
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    errTips = StringRes.errcode_unknown;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    errTips = StringRes.errcode_cancel;
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    errTips = StringRes.errcode_deny;
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    errTips = StringRes.errcode_unsupported;
                    break;
            }
            if (errCode != BaseResp.ErrCode.ERR_OK) {
                AppInitializer.Companion.showToast(getString(errTips));
            } else {
                AppInitializer.Companion.showToast("支付成功！有您的支持，我们的产品会做得更好");
            }
            finish();
        } else {
            for (String key : handlers.keySet()) {
                // Only type 1 responses reach listeners, so any other type leaves done false and
                // the activity finishes in onResp.
                if (resp.getType() == 1 && pendingTags.contains(key)) {
                    WxResponseListener listener = handlers.get(key);
                    if (listener != null) {
                        listener.onWxResponse(act, resp);
                    }
                    // Counts as handled once the key matches, even if its listener is null.
                    done = true;
                }
            }
        }
        return done;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each onCreate builds a new API object and stores it in the shared holder that
        // onNewIntent uses.
        WxApiHolder.api = WXAPIFactory.createWXAPI(BaseApplication.getAppHolder(), "YOUR_WX_APP_ID", false);

        try {
            Intent intent = getIntent();
            WxApiHolder.api.handleIntent(intent, this);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the one that
        // started the activity.
        setIntent(intent);
        WxApiHolder.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // A response no listener took is not left behind as a blank screen.
        if (!handleResp(this, resp)) {
            finish();
        }
    }
}
