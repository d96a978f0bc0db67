// Stand-in for XUpdate (com.github.xuexiangjys:XUpdate, JitPack only): only the members the app calls.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
