// Stand-in for the WeChat open SDK (WeChat itself can't be had here): the members the app calls.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
