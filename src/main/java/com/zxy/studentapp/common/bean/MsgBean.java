/*
 * Pairs an integer code with a payload of generic type T, filled through setters.
 */
package com.zxy.studentapp.common.bean;

public class MsgBean<T> {
    private int code;
    private T data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }
}
