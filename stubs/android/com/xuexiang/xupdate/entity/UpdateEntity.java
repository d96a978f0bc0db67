// Stand-in for XUpdate (com.github.xuexiangjys:XUpdate, JitPack only): only the members the app calls.
package com.xuexiang.xupdate.entity;

/**
 * Holds one found update's flags, version, notes, download URL and download details; each setter
 * returns this, so calls chain.
 */
public class UpdateEntity {
    private boolean hasUpdate;
    private boolean ignorable;
    private boolean force;
    private int versionCode;
    private String versionName = "";
    private String updateContent = "";
    private String downloadUrl = "";
    private DownloadEntity downloadEntity = new DownloadEntity();

    public UpdateEntity setHasUpdate(boolean v) { hasUpdate = v; return this; }
    public UpdateEntity setIsIgnorable(boolean v) { ignorable = v; return this; }
    public UpdateEntity setForce(boolean v) { force = v; return this; }
    public UpdateEntity setVersionCode(int v) { versionCode = v; return this; }
    public UpdateEntity setVersionName(String v) { versionName = v; return this; }
    public UpdateEntity setUpdateContent(String v) { updateContent = v; return this; }
    public UpdateEntity setDownLoadEntity(DownloadEntity v) { downloadEntity = v; return this; }
    public UpdateEntity setDownloadUrl(String v) { downloadUrl = v; return this; }

    public boolean isHasUpdate() { return hasUpdate; }
    public boolean isIgnorable() { return ignorable; }
    public boolean isForce() { return force; }
    public int getVersionCode() { return versionCode; }
    public String getVersionName() { return versionName; }
    public String getUpdateContent() { return updateContent; }
    public String getDownloadUrl() { return downloadUrl; }
    public DownloadEntity getDownLoadEntity() { return downloadEntity; }
}
