// Stand-in for the WeChat open SDK (WeChat itself can't be had here): the members the app calls.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;

    @Override
    public int getType() {
        return PayReq.TYPE;
    }
}
