/*
 * Generic reply envelope parsed from every API call. Answer compares code with "0" to choose
 * between success and failed, and message is the text shown on failure.
 */
package com.example.chemai.base;

/**
 * 接口返回的外层：code "0" 为成功
 */
public class BaseBean<T> {
    private String code;
    private String message;
    /**
     * Typed by the BaseBean subclass or parameter that each callback declares.
     */
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
