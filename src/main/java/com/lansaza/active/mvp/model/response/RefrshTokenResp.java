package com.lansaza.active.mvp.model.response;

/**
 * The new token pair of refreshtoken.
 */
public class RefrshTokenResp {
    private String token;
    private String refresh_token;

    public String getToken() {
        return token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
