/*
 * An X509TrustManager that forwards every check to the platform's default X509 trust manager,
 * found through TrustManagerFactory with its default algorithm. A rejected certificate is rethrown
 * as an unchecked IllegalStateException instead of a CertificateException.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 实现对服务器的证书校验，交由系统默认的CA认证
 *
 */
public class TrustAllManager implements X509TrustManager {

    /**
     * Resolved once per instance during construction; a failed lookup makes the constructor throw.
     */
    private final X509TrustManager defaultTrustManager = findDefaultTrustManager();

    private static X509TrustManager findDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initializing with a null KeyStore makes the factory load the system default trust
            // store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // Reached only when none of the factory's managers is an X509TrustManager.
        throw new IllegalStateException("No X509TrustManager available");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] arg0, String arg1) {
        try {
            defaultTrustManager.checkClientTrusted(arg0, arg1);
        } catch (CertificateException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] arg0, String arg1) {
        try {
            defaultTrustManager.checkServerTrusted(arg0, arg1);
        } catch (CertificateException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
    }

}
