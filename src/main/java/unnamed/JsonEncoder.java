package unnamed;

/** Peer of kotlinx-serialization-json's JsonEncoder: an Encoder of the Json format. */
public interface JsonEncoder extends Encoder {
}
