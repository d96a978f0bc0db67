// Stand-in for XUpdate (com.github.xuexiangjys:XUpdate, JitPack only): only the members the app calls.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {
    public static final int CHECK_NET_REQUEST = 2000;
    public static final int CHECK_NO_NEW_VERSION = 2004;
    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
