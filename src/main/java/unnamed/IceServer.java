/*
 * Value object for one ICE server: its URL list, username and password, with the TLS certificate
 * policy fixed to TlsCertPolicySecure and the hostname fixed to the empty string by the only
 * constructor. equals, hashCode and toString all cover those five fields.
 */
package unnamed;

import java.util.List;

public final class IceServer {
    public final String hostname;
    public final String password;
    public final CertPolicy tlsCertPolicy;
    public final List urls;

    public final String username;

    /**
     * username and password are null-checked through getClass; the URL list is stored as given,
     * and a null list makes hashCode throw.
     */
    public IceServer(String str, String str2, List list) {
        str.getClass();
        str2.getClass();
        this.urls = list;
        this.username = str;
        this.password = str2;
        this.tlsCertPolicy = CertPolicy.TlsCertPolicySecure;
        this.hostname = "";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof IceServer) && Objects2.areEqual(this.urls, ((IceServer) obj).urls) && Objects2.areEqual(this.username, ((IceServer) obj).username) && Objects2.areEqual(this.password, ((IceServer) obj).password) && this.tlsCertPolicy == ((IceServer) obj).tlsCertPolicy && Objects2.areEqual(this.hostname, ((IceServer) obj).hostname);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return HashCombiner.combine((this.tlsCertPolicy.hashCode() + HashCombiner.combine(HashCombiner.combine(this.urls.hashCode() * 31, this.username, 31), this.password, 31)) * 31, this.hostname, 961);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("IceServer(urls=");
        sb.append(this.urls);
        sb.append(", username=");
        sb.append(this.username);
        sb.append(", password=");
        sb.append(this.password);
        sb.append(", tlsCertPolicy=");
        sb.append(this.tlsCertPolicy);
        sb.append(", hostname=");
        // The TLS ALPN protocol and elliptic curve entries are fixed text, not fields of this
        // class.
        return HashCombiner.appendAndBuild(sb, this.hostname, ", tlsAlpnProtocols=null, tlsEllipticCurves=null)");
    }
}
