/*
 * Supplies the TLS settings for network calls: one shared HostVerifier as the hostname verifier,
 * and an SSLSocketFactory built from a key store file in the app's assets.
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import secure.KeyStoreTrustManager;
import secure.TrustedSocketFactory;
import verifier.HostVerifier;

public class a_2 {

    private static final HostnameVerifier hostnameVerifier = new HostVerifier();

    public static HostnameVerifier a() {
        return hostnameVerifier;
    }

    /**
     * A new factory is built on each call, and the asset is opened again each time.
     */
    public static SSLSocketFactory a(Context context) {
        try {
            // Trust store shipped in the assets under the brand folder
            InputStream is = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            return new TrustedSocketFactory(new KeyStoreTrustManager(is));
        } catch (IOException | KeyManagementException | NoSuchAlgorithmException exc) {
            // Opening the asset or setting up the factory can fail; every such failure becomes an
            // unchecked AssertionError, so callers never get null or a checked exception.
            throw new AssertionError(exc);
        }
    }
}
