/*
 * Holds a token answer as five strings (Access_token, Expires_in, Refresh_token, Scope,
 * Token_type), each starting empty; only the access and refresh tokens can be read back.
 */
package com.solsavo.scm_leavenworth.dataset;

/**
 * The Ecobee access token answer, as the token and refresh token handlers read it.
 */
public class Ecobeee_Requesttokendataset {

    private String Access_token = "";
    private String Expires_in = "";
    /**
     * An empty Refresh_token means no setter ran for it, since the field starts as "" rather than
     * null.
     */
    private String Refresh_token = "";
    private String Scope = "";
    private String Token_type = "";

    public String getAccess_token() {
        return Access_token;
    }

    public String getRefresh_token() {
        return Refresh_token;
    }

    public void setAccess_token(String access_token) {
        Access_token = access_token;
    }

    public void setExpires_in(String expires_in) {
        Expires_in = expires_in;
    }

    public void setRefresh_token(String refresh_token) {
        Refresh_token = refresh_token;
    }

    public void setScope(String scope) {
        Scope = scope;
    }

    public void setToken_type(String token_type) {
        Token_type = token_type;
    }
}
