/*
 * Latest release details as parsed from the server. version_code is a number, so it can be
 * compared with the installed version code.
 */
package com.example.chemai.data.entity;

/**
 * 服务器上的最新版本
 */
public class AppUpdateBean {
    private int version_code;
    private String version_name;
    private String content;

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
