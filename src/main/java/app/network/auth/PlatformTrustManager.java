/*
 * Delegates each client and server certificate check, and the accepted issuer list, to the
 * platform's own X509 trust manager. RetrofitProvider installs it in the SSL context of its main
 * client.
 */
package app.network.auth;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Validates certificates against the platform's default trust store
public final class PlatformTrustManager implements X509TrustManager {

    /**
     * Looked up once when each instance is constructed, so a failed lookup makes the constructor
     * throw.
     */
    private final X509TrustManager platformManager = findPlatformManager();

    private static X509TrustManager findPlatformManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trust anchors.
            factory.init((KeyStore) null);
            // The first X509TrustManager returned is used; if none is returned,
            // IllegalStateException is thrown below.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        platformManager.checkClientTrusted(x509CertificateArr, str);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        platformManager.checkServerTrusted(x509CertificateArr, str);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platformManager.getAcceptedIssuers();
    }
}
