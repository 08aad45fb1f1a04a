/*
 * Implements X509TrustManager by delegating each client check, server check and issuer lookup to
 * the platform's default X509 trust manager. That trust manager is resolved once per instance
 * while the field is initialised. If none can be found, construction fails with
 * IllegalStateException.
 */
package garvidor.companyapp.training.Component;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {

     // Certificate checks are delegated to the platform's default trust manager.
     private final X509TrustManager defaultTrustManager = createDefaultTrustManager();

     /**
      * Looks up the default algorithm's factory and returns the first X509TrustManager it
      * produces; initialising with a null KeyStore makes the factory use the platform's default
      * trust store.
      */
     private static X509TrustManager createDefaultTrustManager() {
         try {
             TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
             factory.init((KeyStore) null);
             for (TrustManager trustManager : factory.getTrustManagers()) {
                 if (trustManager instanceof X509TrustManager) {
                     return (X509TrustManager) trustManager;
                 }
             }
         } catch (GeneralSecurityException e) {
             // Security failures surface as an unchecked IllegalStateException, so the field
             // initialiser and the constructor declare no checked exception.
             throw new IllegalStateException(e);
         }
         throw new IllegalStateException("No X509TrustManager available");
     }

     @Override
     public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
         defaultTrustManager.checkClientTrusted(x509Certificates, s);
     }

     @Override
     public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
         // An untrusted or invalid chain makes the delegate throw CertificateException, which
         // propagates to the caller.
         defaultTrustManager.checkServerTrusted(x509Certificates, s);
     }

     @Override
     public X509Certificate[] getAcceptedIssuers() {
         return defaultTrustManager.getAcceptedIssuers();
     }
 }
