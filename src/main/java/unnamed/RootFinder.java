package unnamed;

import java.security.cert.X509Certificate;

import okhttp3.internal.tls.TrustRootIndex;

/**
 * OkHttp's TrustRootIndex under the name the decompiled chain cleaner uses: the trusted
 * certificate that issued and signed the given one, or null.
 */
public interface RootFinder extends TrustRootIndex {
    default X509Certificate findTrustedCertificate(X509Certificate certificate) {
        return findByIssuerAndSignature(certificate);
    }
}
