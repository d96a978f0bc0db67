// Stand-in for XUpdate (com.github.xuexiangjys:XUpdate, JitPack only): only the members the app calls.
package com.xuexiang.xupdate.entity;

public class DownloadEntity {
    private boolean showNotification;
    private long size;

    public DownloadEntity setShowNotification(boolean show) {
        showNotification = show;
        return this;
    }

    public DownloadEntity setSize(long size) {
        this.size = size;
        return this;
    }

    public long getSize() {
        return size;
    }
}
