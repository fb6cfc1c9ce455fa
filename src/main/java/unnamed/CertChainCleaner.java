/*
 * Rebuilds a presented certificate list into an ordered path from the first certificate toward a
 * trusted root. Each step takes the last certificate in the path and asks rootFinder for a trusted
 * certificate for it. If one is found and is self-signed with a valid self-signature, the path is
 * returned. Otherwise the remaining presented certificates are searched for one whose subject
 * matches the issuer and whose key verifies the signature. The walk gives up after nine steps, and
 * every exception, checked ones included, is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertChainCleaner extends ChainCleanerBase {
    public final RootFinder rootFinder;

    public CertChainCleaner(RootFinder rootFinder) {
        super();
        rootFinder.getClass();

        this.rootFinder = rootFinder;
    }

    @Override
    public List clean(String hostname, List list) {
        try {
            list.getClass();
            // The copy lets matched issuers be removed without changing the caller's list. An
            // empty list makes removeFirst throw NoSuchElementException.
            ArrayDeque queue = new ArrayDeque(list);
            List arrayList = new ArrayList();


            Object removeFirst = queue.removeFirst();
            removeFirst.getClass();
            arrayList.add(removeFirst);
            boolean foundTrustedCertificate = false;


            nextCertificate:
            for (int i = 0; i < 9; i++) {
                Object obj = arrayList.get(arrayList.size() - 1);
                obj.getClass();

                X509Certificate x509Certificate = (X509Certificate) obj;

                X509Certificate trustedCertificate = rootFinder.findTrustedCertificate(x509Certificate);

                if (trustedCertificate != null) {
                    // The trusted certificate is appended unless it is the lone first certificate
                    // itself, which keeps the leaf from appearing twice.
                    if (arrayList.size() > 1 || (!x509Certificate.equals(trustedCertificate))) {
                        arrayList.add(trustedCertificate);
                    }
                    // A root is recognised by equal issuer and subject and a signature that
                    // verifies with its own key. If verification fails, the loop continues with
                    // this certificate as the last entry.
                    if (Objects2.areEqual(trustedCertificate.getIssuerDN(), trustedCertificate.getSubjectDN())) {
                        try {
                            trustedCertificate.verify(trustedCertificate.getPublicKey());
                            return arrayList;
                        } catch (GeneralSecurityException ignored) {
                        }
                    }
                    // Once a trusted certificate is in the path, running out of presented issuers
                    // later returns the path built so far instead of failing.
                    foundTrustedCertificate = true;
                } else {
                    Iterator it = queue.iterator();
                    it.getClass();
                    while (it.hasNext()) {
                        X509Certificate issuerCandidate = (X509Certificate) it.next();
                        // Candidates are matched by distinguished name first and then by
                        // signature; one that fails to verify is passed over for the next.
                        if (!Objects2.areEqual(x509Certificate.getIssuerDN(), issuerCandidate.getSubjectDN())) {
                            continue;
                        }
                        try {
                            x509Certificate.verify(issuerCandidate.getPublicKey());
                        } catch (GeneralSecurityException ignored) {
                            continue;
                        }
                        // A used issuer is removed so it cannot be appended again.
                        it.remove();
                        arrayList.add(issuerCandidate);
                        continue nextCertificate;
                    }
                    if (foundTrustedCertificate) {
                        return arrayList;
                    }
                    throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + x509Certificate);
                }

            }
            // Nine iterations without reaching a self-signed trusted root end here, even if every
            // step found an issuer.
            throw new SSLPeerUnverifiedException("Certificate chain too long: " + arrayList);
        } catch (Throwable thrown) {
            // This also catches the SSLPeerUnverifiedException thrown above and passes it on
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return obj instanceof CertChainCleaner && Objects2.areEqual(((CertChainCleaner) obj).rootFinder, this.rootFinder);
    }

    @Override
    public int hashCode() {
        return this.rootFinder.hashCode();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
