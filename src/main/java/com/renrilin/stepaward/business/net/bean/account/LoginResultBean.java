package com.renrilin.stepaward.business.net.bean.account;

/** The result of a login. */
public class LoginResultBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
