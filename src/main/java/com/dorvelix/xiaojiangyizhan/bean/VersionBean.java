/*
 * Describes the newest release as reported by the server. versioncode is the only numeric field.
 * versionname, content and download are strings that stay null until set.
 */
package com.dorvelix.xiaojiangyizhan.bean;

/**
 * agent/check_version data.
 */
public class VersionBean {
    /**
     * Being a primitive int, an unset value reads as 0 rather than null, so 0 can't be told apart
     * from a missing value.
     */
    private int versioncode;
    private String versionname;
    private String content;
    private String download;

    public int getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }
}
