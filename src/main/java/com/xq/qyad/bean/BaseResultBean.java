package com.xq.qyad.bean;

/** The host API's answer: code 1 is success, msg tells why not, data is the payload. */
public class BaseResultBean<T> {
    public static final int SUCCESS = 1;

    public int code;
    public String msg;
    public T data;

    public boolean doesSuccess() {
        // Any code other than 1 is a failure, including a missing code left at 0.
        return code == SUCCESS;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
