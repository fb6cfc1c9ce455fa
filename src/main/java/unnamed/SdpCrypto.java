/*
 * Immutable value holding an id, suite, config and optional sessionConfig, with field-by-field
 * equals, hashCode and toString.
 */
package unnamed;

public final class SdpCrypto {
  public final long id;

  public final String suite;

  public final String config;

  public final String sessionConfig;

  public SdpCrypto(long id, String suite, String config, String sessionConfig) {
    // suite and config must be non-null, because getClass throws NullPointerException on null;
    // sessionConfig may be null.
    suite.getClass();
    config.getClass();
    this.id = id;
    this.suite = suite;
    this.config = config;
    this.sessionConfig = sessionConfig;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SdpCrypto)) {
      return false;
    }
    SdpCrypto sdpCrypto = (SdpCrypto) obj;
    if (this.id != sdpCrypto.id) {
      return false;
    }
    if (!Objects2.areEqual(this.suite, sdpCrypto.suite)) {
      return false;
    }
    if (!Objects2.areEqual(this.config, sdpCrypto.config)) {
      return false;
    }
    if (!Objects2.areEqual(this.sessionConfig, sdpCrypto.sessionConfig)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Folds id, suite and config through HashCombiner.mixHash with multiplier 31, then adds
    // sessionConfig's hash or 0 when it is null, consistent with the fields equals compares.
    int hash =
        HashCombiner.mixHash(
                HashCombiner.mixHash(Long.hashCode(this.id) * 31, this.suite, 31), this.config, 31)
            + (this.sessionConfig == null ? 0 : this.sessionConfig.hashCode());
    return hash;
  }

  @Override
  public final String toString() {
    // Produces text such as SdpCrypto(id=7, suite=s, config=c, sessionConfig=null).
    StringBuilder sb = new StringBuilder("SdpCrypto(id=");
    sb.append(this.id);
    sb.append(", suite=");
    sb.append(this.suite);
    sb.append(", config=");
    sb.append(this.config);
    sb.append(", sessionConfig=");
    sb.append(this.sessionConfig);
    sb.append(")");
    return sb.toString();
  }
}
