/*
 * Mutable holder for a device's JPush token, main token, vendor and platform strings, filled one
 * by one through setters; it exposes no getters.
 */
package com.bh.llp.llpflutter.h;

public class DeviceInfo {

    private String jpushToken;
    private String mainToken;
    private String vendor;
    private String platform;

    public void setJpushToken(String jpushToken) {
        this.jpushToken = jpushToken;
    }

    public void setMainToken(String mainToken) {
        this.mainToken = mainToken;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
