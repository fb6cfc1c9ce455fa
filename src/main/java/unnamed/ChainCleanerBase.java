package unnamed;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.CertificateChainCleaner;

/**
 * OkHttp's CertificateChainCleaner as the decompiled chain cleaner extends it: its clean takes the
 * host name first.
 */
public abstract class ChainCleanerBase extends CertificateChainCleaner {
    public abstract List clean(String hostname, List chain);

    @Override
    public final List<Certificate> clean(List<? extends Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        return clean(hostname, chain);
    }
}
