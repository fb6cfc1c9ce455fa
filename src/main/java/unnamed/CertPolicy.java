package unnamed;

/**
 * TLS certificate policy of an ICE server: check the TURN server's certificate, or not.
 */
public enum CertPolicy {
    TlsCertPolicySecure,
    TlsCertPolicyInsecureNoCheck
}
