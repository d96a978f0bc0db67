// Stand-in for XUpdate (com.github.xuexiangjys:XUpdate, JitPack only): only the members the app calls.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;

    boolean isAsyncParser();

    void parseJson(String json, IUpdateParseCallback callback) throws Exception;
}
