/*
 * Wraps one CRedrainBean in the red_rain field, which its getter returns as is.
 */
package com.xq.qyad.bean.home;

public class CRedrainDataBean {
    public CRedrainBean red_rain;

    public CRedrainBean getRed_rain() { return red_rain; }
}
