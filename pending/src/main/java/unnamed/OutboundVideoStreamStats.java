/*
 * Holds one snapshot of outbound video sending statistics as nullable values, plus a linked
 * RemoteInboundStreamStats snapshot. Instances come from the direct constructor or from the
 * serializer-facing constructor, which takes a presence bitmask and refuses a snapshot that lacks
 * any field. equals, hashCode and toString walk the fields in the same order as the constructor
 * parameters, so adding a field means updating all five members and widening the bitmask.
 */
package unnamed;

@SerializableMarker
public final class OutboundVideoStreamStats {
    public static final OutboundVideoStreamStatsCompanion Companion = new OutboundVideoStreamStatsCompanion();
    /**
     * Every metric is a boxed Double or a String, so null means the value was absent, not zero;
     * hashCode counts null as 0, which is also the hash of Double 0.0.
     */
    public final Double firCount;
    public final Double frameHeight;
    public final Double frameRateMean;
    public final Double frameWidth;
    public final Double framesDropped;
    public final Double framesEncoded;
    public final Double framesPerSecond;
    public final Double framesSent;
    public final Double huge;
    public final Double keyFrames;
    public final Double nackCount;
    public final Double packetsSent;
    public final Double qpSum;
    public final Double retransmittedBytesSent;
    public final Double retransmittedPacketsSent;
    public final Double totalEncodeTime;
    public final Double totalPacketSendDelay;
    public final Double bytes;
    public final Double droppedFrames;
    public final Double pli;
    /**
     * This is the only non-final field, so it can be replaced after construction; because equals
     * and hashCode include it, replacing it changes both for an instance already held in a
     * hash-based collection.
     */
    public RemoteInboundStreamStats remoteData;
    public final String encoderImplementation;
    public final String qualityLimitationReason;
    public final Double qualityLimitationResolutionChanges;

    /**
     * i is the presence bitmask from the deserializer; the other parameters map to fields in the
     * same order that equals, hashCode and toString use.
     */
    public OutboundVideoStreamStats(int i, Double d, Double d2, Double d3, Double d4, Double d5, Double d6, String str, String str2, Double d7, Double d8, Double d9, Double d10, Double d11, Double d12, Double d13, Double d14, Double d15, Double d16, Double d17, Double d18, Double d19, Double d20, RemoteInboundStreamStats remoteInboundStreamStats, Double d21) {
        // All 24 fields must have been read
        if (16777215 == (i & 16777215)) {
            // Parameters do not follow the field declaration order: d is huge, d2 is pli, str and
            // str2 are the two strings, and the remote stats come second to last, so callers must
            // follow this order rather than the field list.
            this.huge = d;
            this.pli = d2;
            this.qpSum = d3;
            this.framesEncoded = d4;
            this.framesSent = d5;
            this.keyFrames = d6;
            this.encoderImplementation = str;
            this.qualityLimitationReason = str2;
            this.qualityLimitationResolutionChanges = d7;
            this.totalEncodeTime = d8;
            this.totalPacketSendDelay = d9;
            this.frameHeight = d10;
            this.frameWidth = d11;
            this.droppedFrames = d12;
            this.frameRateMean = d13;
            this.framesDropped = d14;
            this.framesPerSecond = d15;
            this.firCount = d16;
            this.bytes = d17;
            this.packetsSent = d18;
            this.retransmittedBytesSent = d19;
            this.retransmittedPacketsSent = d20;
            this.remoteData = remoteInboundStreamStats;
            this.nackCount = d21;
            return;
        }
        // Reports the required bits missing from i against the serializer's descriptor; the throw
        // null after it raises a NullPointerException if this call returns, so no instance is ever
        // built from partial input.
        SerialDescriptorHelper.throwMissingFields(i, 16777215, OutboundVideoStreamStatsSerializer.INSTANCE.getDescriptor());
        throw null;
    }

    /**
     * Identity returns true first; null or any other type fails the instanceof check; then the
     * fields are compared in constructor order and the first mismatch returns false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OutboundVideoStreamStats)) {
            return false;
        }
        OutboundVideoStreamStats outboundVideoStreamStats = (OutboundVideoStreamStats) obj;
        if (!Objects2.equal(this.huge, outboundVideoStreamStats.huge)) {
            return false;
        }
        if (!Objects2.equal(this.pli, outboundVideoStreamStats.pli)) {
            return false;
        }
        if (!Objects2.equal(this.qpSum, outboundVideoStreamStats.qpSum)) {
            return false;
        }
        if (!Objects2.equal(this.framesEncoded, outboundVideoStreamStats.framesEncoded)) {
            return false;
        }
        if (!Objects2.equal(this.framesSent, outboundVideoStreamStats.framesSent)) {
            return false;
        }
        if (!Objects2.equal(this.keyFrames, outboundVideoStreamStats.keyFrames)) {
            return false;
        }
        if (!Objects2.equal(this.encoderImplementation, outboundVideoStreamStats.encoderImplementation)) {
            return false;
        }
        if (!Objects2.equal(this.qualityLimitationReason, outboundVideoStreamStats.qualityLimitationReason)) {
            return false;
        }
        if (!Objects2.equal(this.qualityLimitationResolutionChanges, outboundVideoStreamStats.qualityLimitationResolutionChanges)) {
            return false;
        }
        if (!Objects2.equal(this.totalEncodeTime, outboundVideoStreamStats.totalEncodeTime)) {
            return false;
        }
        if (!Objects2.equal(this.totalPacketSendDelay, outboundVideoStreamStats.totalPacketSendDelay)) {
            return false;
        }
        if (!Objects2.equal(this.frameHeight, outboundVideoStreamStats.frameHeight)) {
            return false;
        }
        if (!Objects2.equal(this.frameWidth, outboundVideoStreamStats.frameWidth)) {
            return false;
        }
        if (!Objects2.equal(this.droppedFrames, outboundVideoStreamStats.droppedFrames)) {
            return false;
        }
        if (!Objects2.equal(this.frameRateMean, outboundVideoStreamStats.frameRateMean)) {
            return false;
        }
        if (!Objects2.equal(this.framesDropped, outboundVideoStreamStats.framesDropped)) {
            return false;
        }
        if (!Objects2.equal(this.framesPerSecond, outboundVideoStreamStats.framesPerSecond)) {
            return false;
        }
        if (!Objects2.equal(this.firCount, outboundVideoStreamStats.firCount)) {
            return false;
        }
        if (!Objects2.equal(this.bytes, outboundVideoStreamStats.bytes)) {
            return false;
        }
        if (!Objects2.equal(this.packetsSent, outboundVideoStreamStats.packetsSent)) {
            return false;
        }
        if (!Objects2.equal(this.retransmittedBytesSent, outboundVideoStreamStats.retransmittedBytesSent)) {
            return false;
        }
        if (!Objects2.equal(this.retransmittedPacketsSent, outboundVideoStreamStats.retransmittedPacketsSent)) {
            return false;
        }
        // The nested remote snapshot goes through the same Objects2.equal check as the metrics, so
        // it takes part in equality as a whole.
        if (!Objects2.equal(this.remoteData, outboundVideoStreamStats.remoteData)) {
            return false;
        }
        return Objects2.equal(this.nackCount, outboundVideoStreamStats.nackCount);
    }

    /**
     * Folds the fields with the usual multiply-by-31 scheme in constructor order, with null adding
     * 0 and int overflow wrapping; for example, when every field is null the result is 0, and when
     * only nackCount is set the result is just nackCount.hashCode(), because the last term is
     * added without a multiply.
     */
    @Override
    public final int hashCode() {
        Double d = this.huge;
        // i receives nackCount's hash later and stays 0 when nackCount is null.
        int i = 0;
        int hashCode = (d == null ? 0 : d.hashCode()) * 31;
        Double d2 = this.pli;
        int hashCode2 = (hashCode + (d2 == null ? 0 : d2.hashCode())) * 31;
        Double d3 = this.qpSum;
        int hashCode3 = (hashCode2 + (d3 == null ? 0 : d3.hashCode())) * 31;
        Double d4 = this.framesEncoded;
        int hashCode4 = (hashCode3 + (d4 == null ? 0 : d4.hashCode())) * 31;
        Double d5 = this.framesSent;
        int hashCode5 = (hashCode4 + (d5 == null ? 0 : d5.hashCode())) * 31;
        Double d6 = this.keyFrames;
        int hashCode6 = (hashCode5 + (d6 == null ? 0 : d6.hashCode())) * 31;
        String str = this.encoderImplementation;
        int hashCode7 = (hashCode6 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.qualityLimitationReason;
        int hashCode8 = (hashCode7 + (str2 == null ? 0 : str2.hashCode())) * 31;
        Double d7 = this.qualityLimitationResolutionChanges;
        int hashCode9 = (hashCode8 + (d7 == null ? 0 : d7.hashCode())) * 31;
        Double d8 = this.totalEncodeTime;
        int hashCode10 = (hashCode9 + (d8 == null ? 0 : d8.hashCode())) * 31;
        Double d9 = this.totalPacketSendDelay;
        int hashCode11 = (hashCode10 + (d9 == null ? 0 : d9.hashCode())) * 31;
        Double d10 = this.frameHeight;
        int hashCode12 = (hashCode11 + (d10 == null ? 0 : d10.hashCode())) * 31;
        Double d11 = this.frameWidth;
        int hashCode13 = (hashCode12 + (d11 == null ? 0 : d11.hashCode())) * 31;
        Double d12 = this.droppedFrames;
        int hashCode14 = (hashCode13 + (d12 == null ? 0 : d12.hashCode())) * 31;
        Double d13 = this.frameRateMean;
        int hashCode15 = (hashCode14 + (d13 == null ? 0 : d13.hashCode())) * 31;
        Double d14 = this.framesDropped;
        int hashCode16 = (hashCode15 + (d14 == null ? 0 : d14.hashCode())) * 31;
        Double d15 = this.framesPerSecond;
        int hashCode17 = (hashCode16 + (d15 == null ? 0 : d15.hashCode())) * 31;
        Double d16 = this.firCount;
        int hashCode18 = (hashCode17 + (d16 == null ? 0 : d16.hashCode())) * 31;
        Double d17 = this.bytes;
        int hashCode19 = (hashCode18 + (d17 == null ? 0 : d17.hashCode())) * 31;
        Double d18 = this.packetsSent;
        int hashCode20 = (hashCode19 + (d18 == null ? 0 : d18.hashCode())) * 31;
        Double d19 = this.retransmittedBytesSent;
        int hashCode21 = (hashCode20 + (d19 == null ? 0 : d19.hashCode())) * 31;
        Double d20 = this.retransmittedPacketsSent;
        int hashCode22 = (hashCode21 + (d20 == null ? 0 : d20.hashCode())) * 31;
        RemoteInboundStreamStats remoteInboundStreamStats = this.remoteData;
        int hashCode23 = (hashCode22 + (remoteInboundStreamStats == null ? 0 : remoteInboundStreamStats.hashCode())) * 31;
        Double d21 = this.nackCount;
        if (d21 != null) {
            i = d21.hashCode();
        }
        return hashCode23 + i;
    }

    @Override
    public final String toString() {
        RemoteInboundStreamStats remoteInboundStreamStats = this.remoteData;
        // Some labels differ from the field names: huge prints as hugeFramesSent, pli as pliCount,
        // keyFrames as keyFramesEncoded and bytes as bytesSent, so match log output by these
        // labels.
        return "OutboundVideoStreamStats(hugeFramesSent=" + this.huge + ", pliCount=" + this.pli + ", qpSum=" + this.qpSum + ", framesEncoded=" + this.framesEncoded + ", framesSent=" + this.framesSent + ", keyFramesEncoded=" + this.keyFrames + ", encoderImplementation=" + this.encoderImplementation + ", qualityLimitationReason=" + this.qualityLimitationReason + ", qualityLimitationResolutionChanges=" + this.qualityLimitationResolutionChanges + ", totalEncodeTime=" + this.totalEncodeTime + ", totalPacketSendDelay=" + this.totalPacketSendDelay + ", frameHeight=" + this.frameHeight + ", frameWidth=" + this.frameWidth + ", droppedFrames=" + this.droppedFrames + ", frameRateMean=" + this.frameRateMean + ", framesDropped=" + this.framesDropped + ", framesPerSecond=" + this.framesPerSecond + ", firCount=" + this.firCount + ", bytesSent=" + this.bytes + ", packetsSent=" + this.packetsSent + ", retransmittedBytesSent=" + this.retransmittedBytesSent + ", retransmittedPacketsSent=" + this.retransmittedPacketsSent + ", remoteData=" + remoteInboundStreamStats + ", nackCount=" + this.nackCount + ")";
    }

    /**
     * Same parameter order as the serializer constructor without the bitmask; it does no checks,
     * so any field, including remoteData, may be null.
     */
    public OutboundVideoStreamStats(Double d, Double d2, Double d3, Double d4, Double d5, Double d6, String str, String str2, Double d7, Double d8, Double d9, Double d10, Double d11, Double d12, Double d13, Double d14, Double d15, Double d16, Double d17, Double d18, Double d19, Double d20, RemoteInboundStreamStats remoteInboundStreamStats, Double d21) {
        this.huge = d;
        this.pli = d2;
        this.qpSum = d3;
        this.framesEncoded = d4;
        this.framesSent = d5;
        this.keyFrames = d6;
        this.encoderImplementation = str;
        this.qualityLimitationReason = str2;
        this.qualityLimitationResolutionChanges = d7;
        this.totalEncodeTime = d8;
        this.totalPacketSendDelay = d9;
        this.frameHeight = d10;
        this.frameWidth = d11;
        this.droppedFrames = d12;
        this.frameRateMean = d13;
        this.framesDropped = d14;
        this.framesPerSecond = d15;
        this.firCount = d16;
        this.bytes = d17;
        this.packetsSent = d18;
        this.retransmittedBytesSent = d19;
        this.retransmittedPacketsSent = d20;
        this.remoteData = remoteInboundStreamStats;
        this.nackCount = d21;
    }
}
