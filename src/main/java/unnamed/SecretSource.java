package unnamed;

/** Datatransport's TransportContext (backend name, extras, priority) as EncoderFactory passes it on. */
public class SecretSource {
}
