// Stand-in for XUpdate (com.github.xuexiangjys:XUpdate, JitPack only): only the members the app calls.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParseCallback {
    void onParseResult(UpdateEntity updateEntity);
}
