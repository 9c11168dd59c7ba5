/*
 * Loads one certificate from the assets and puts it alone in an in-memory key store. It then
 * builds a TLS context whose trust managers use that certificate as their only trust anchor.
 */
package com.talrera.lib.http;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds an SSLContext that trusts the certificate kept in the app's assets under cerName.
 */
public class SSLContextUtil {

    /**
     * Returns null when the certificate cannot be read.
     */
    public static SSLContext getSSLContext(Context context, String cerName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(cerName);
            Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(in);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A key store must be loaded before entries are added; loading with null creates an
            // empty one.
            keyStore.load(null, null);
            keyStore.setCertificateEntry(cerName, certificate);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers means no client certificate is offered; a null random source takes
            // the default one.
            sslContext.init(null, tmf.getTrustManagers(), null);
            return sslContext;
        } catch (Exception e) {
            // Any failing step, such as a missing asset, an unreadable certificate or an unknown
            // algorithm, ends here with null, so callers have to check the result.
            e.printStackTrace();
            return null;
        } finally {
            // The asset stream is closed on every path; an error while closing is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
