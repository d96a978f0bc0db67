// Stand-in for the WeChat open SDK (WeChat itself can't be had here): the members the app calls.
// As WeChat does, it answers a request by starting <app package>.wxapi.WXEntryActivity: a sign-in with
// a fresh auth code (WeChat's sign-in web calls are answered by the replacement server), a payment not paid.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.util.concurrent.atomic.AtomicInteger;

public final class WXAPIFactory {
    private static final AtomicInteger CODES = new AtomicInteger();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * appId and checkSignature are ignored here; the SDK uses both.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext());
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent answer = new Intent().setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXEntryActivity"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("_wxapi_command_type", req.getType())
                    .putExtra("_wxapi_baseresp_transaction", req.transaction);
            if (req instanceof SendAuth.Req) {
                answer.putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK)
                        .putExtra("_wxapi_sendauth_resp_token", "wxcode-" + CODES.incrementAndGet())
                        .putExtra("_wxapi_sendauth_resp_state", ((SendAuth.Req) req).state);
            } else if (req instanceof PayReq) {
                answer.putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL)
                        .putExtra("_wxapi_payresp_prepayid", ((PayReq) req).prepayId);
            } else {
                // Other requests, such as a share, get false and no answer, where the SDK would
                // pass them to WeChat.
                return false;
            }
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra("_wxapi_command_type")) {
                return false;
            }
            BaseResp resp;
            // Any command but sign-in is read as a payment answer, and onReq is never called,
            // while the SDK also hands WeChat's requests to onReq.
            if (intent.getIntExtra("_wxapi_command_type", 0) == SendAuth.TYPE) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                auth.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
                resp = auth;
            } else {
                PayResp pay = new PayResp();
                pay.prepayId = intent.getStringExtra("_wxapi_payresp_prepayid");
                resp = pay;
            }
            resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_COMM);
            resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
            handler.onResp(resp);
            return true;
        }
    }
}
