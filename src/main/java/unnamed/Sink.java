package unnamed;

/** Receives SEI payloads with their presentation time, in the order the reordering queue releases them (Media3's SeiConsumer). */
public interface Sink {
    void write(long presentationTimeUs, Chunk payload);
}
