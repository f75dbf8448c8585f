package com.renrilin.stepaward.module.main.bean;

/** A red packet that can be doubled: its value, the ad's eCPM, and whether it is closed. */
public class DoubleRedPackageBean {
    private boolean close;
    private String ecpm;
    private String redPacketValue;

    public boolean getClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getRedPacketValue() {
        return redPacketValue;
    }

    public void setRedPacketValue(String redPacketValue) {
        this.redPacketValue = redPacketValue;
    }
}
