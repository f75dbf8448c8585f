package com.renrilin.stepaward.business.net.bean.account;

/** A module's config: its function type, or its ad id. */
public class PlaqueConfig {
    private int moduleType;
    private int functionType;
    private String adId;

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
