/*
 * Builds the platform's default trust manager over a BKS key store read from a stream, then
 * forwards every certificate check to it. The constructor must finish before any check runs,
 * because delegate stays null until then.
 */
package secure;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the certificates of a BKS trust store read from the given stream, which is closed.
 */
public final class KeyStoreTrustManager implements X509TrustManager {

    public X509TrustManager delegate;

    /**
     * The stream is closed in the finally block whatever happens. Key store and certificate
     * failures surface as IOException, and a factory that offers no X509 trust manager surfaces as
     * NoSuchAlgorithmException.
     */
    public KeyStoreTrustManager(InputStream is) throws IOException, NoSuchAlgorithmException {
        try {
            KeyStore keyStore = KeyStore.getInstance("bks");
            keyStore.load(is, "".toCharArray());
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            // If the factory returns several X509 managers, the last one wins.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    delegate = (X509TrustManager) manager;
                }
            }
        } catch (KeyStoreException | CertificateException e) {
            throw new IOException(e);
        } finally {
            is.close();
        }
        if (delegate == null) {
            throw new NoSuchAlgorithmException("no X509TrustManager");
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Throws CertificateException when the delegate rejects the chain; returning normally
        // means the chain was accepted.
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
