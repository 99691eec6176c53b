package com.xq.qyad.bean;

/** A request with no fields of its own: the common body of the host API's requests. */
public class BaseBean<T> {
}
