/*
 * An exception that carries a numeric failure code beside its message, and extends
 * java.lang.Throwable under the same simple name.
 */
package com.example.framwork2.net;

/**
 * 请求失败：服务器返回的 code（网络不通时为 -1）与提示
 */
public class Throwable extends java.lang.Throwable {
    private final int code;

    public Throwable(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
