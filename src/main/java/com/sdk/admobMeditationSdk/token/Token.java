/*
 * A plain value holder: one private string, exposed only through its getter.
 */
package com.sdk.admobMeditationSdk.token;

/**
 * Body of the config server's reply, {"token": "..."}, read by Gson.
 */
public class Token {
    private String token;

    public String getToken() {
        return token;
    }
}
