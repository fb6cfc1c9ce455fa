package unnamed;

/** Datatransport's TransportFactory as EncoderFactory implements it. */
public interface EncoderProvider {
}
