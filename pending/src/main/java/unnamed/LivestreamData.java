/*
 * Immutable serializable record of a livestream's url, status, optional stream key and optional
 * ingestion server. It uses field-wise equality, hashing and a readable toString.
 */
package unnamed;

@Serializable
public final class LivestreamData {
    public static final LivestreamDataCompanion Companion = new LivestreamDataCompanion();

    public final String url;
    public final String status;
    public final String streamKey;
    public final String ingestionServer;

    public LivestreamData(int seen, String url, String status, String streamKey, String ingestionServer) {
        // seen has one bit per decoded field: 1 url, 2 status, 4 streamKey, 8 ingestionServer.
        // Both low bits are required. For example, seen 5 lacks status and throws, while seen 7
        // keeps streamKey and leaves ingestionServer null.
        if (3 != (seen & 3)) {
            Serializers.throwMissingFields(seen, 3, LivestreamDataSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.url = url;
        this.status = status;
        if ((seen & 4) == 0) {
            this.streamKey = null;
        } else {
            this.streamKey = streamKey;
        }
        if ((seen & 8) == 0) {
            this.ingestionServer = null;
            return;
        }
        this.ingestionServer = ingestionServer;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LivestreamData)) {
            return false;
        }
        LivestreamData livestreamData = (LivestreamData) other;
        if (!Objects2.areEqual(this.url, livestreamData.url)) {
            return false;
        }
        if (!Objects2.areEqual(this.status, livestreamData.status)) {
            return false;
        }
        if (!Objects2.areEqual(this.streamKey, livestreamData.streamKey)) {
            return false;
        }
        if (!Objects2.areEqual(this.ingestionServer, livestreamData.ingestionServer)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31. A null optional field adds 0,
        // while url is dereferenced directly and so must be non-null.
        int b = HashCodes.combine(this.url.hashCode() * 31, this.status, 31);
        String str = this.streamKey;
        int i = 0;
        int hashCode = (b + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.ingestionServer;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        // Prints the nulls in the optional fields literally, for example streamKey=null.
        StringBuilder n = MessageFormatter.concat("LivestreamData(url=", this.url, ", status=", this.status, ", streamKey=");
        n.append(this.streamKey);
        n.append(", ingestionServer=");
        n.append(this.ingestionServer);
        n.append(")");
        return n.toString();
    }
}
