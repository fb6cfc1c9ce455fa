/*
 * Immutable snapshot of sixteen inbound video statistics: fifteen boxed Double values and one
 * String for the decoder, any of which may be null. Two constructors fill the same fields. One
 * takes a bitmask of the fields seen during deserialization and rejects the object unless all
 * sixteen bits are set; the other assigns its arguments directly with no check. equals, hashCode
 * and toString each walk the fields in declaration order, so a new field must be added to all
 * three and to both constructors to keep equal instances hashing alike.
 */
package unnamed;

@SerializableMarker
public final class InboundVideoStreamStats {
    public static final InboundVideoStreamStatsCompanion Companion = new InboundVideoStreamStatsCompanion();
    /**
     * Counts such as frames and packets are held as Double rather than integers, so they hash
     * through Double.hashCode.
     */
    public final Double framesDecoded;
    public final Double keyFramesDecoded;
    public final Double framesReceived;
    /**
     * The only non-numeric field; it hashes through String.hashCode and prints as its raw text.
     */
    public final String decoderImplementation;
    public final Double frameHeight;
    public final Double frameWidth;
    public final Double droppedFrames;
    public final Double frameRateMean;
    public final Double framesDropped;
    public final Double framesPerSecond;
    public final Double firCount;
    public final Double bytesReceived;
    public final Double packetsReceived;
    public final Double packetsLost;
    public final Double jitter;
    public final Double nackCount;

    /**
     * The mask holds one bit per field, and 0xffff covers the low sixteen. So 0x7fff lacks one
     * field and fails, while 0x1ffff & 0xffff = 0xffff passes because higher bits are ignored.
     */
    public InboundVideoStreamStats(int seenFields, Double framesDecoded, Double keyFramesDecoded, Double framesReceived, String decoderImplementation, Double frameHeight, Double frameWidth, Double droppedFrames, Double frameRateMean, Double framesDropped, Double framesPerSecond, Double firCount, Double bytesReceived, Double packetsReceived, Double packetsLost, Double jitter, Double nackCount) {
        // All sixteen fields must be present in the serialized form.
        if ((seenFields & 0xffff) == 0xffff) {
            this.framesDecoded = framesDecoded;
            this.keyFramesDecoded = keyFramesDecoded;
            this.framesReceived = framesReceived;
            this.decoderImplementation = decoderImplementation;
            this.frameHeight = frameHeight;
            this.frameWidth = frameWidth;
            this.droppedFrames = droppedFrames;
            this.frameRateMean = frameRateMean;
            this.framesDropped = framesDropped;
            this.framesPerSecond = framesPerSecond;
            this.firCount = firCount;
            this.bytesReceived = bytesReceived;
            this.packetsReceived = packetsReceived;
            this.packetsLost = packetsLost;
            this.jitter = jitter;
            this.nackCount = nackCount;
        } else {
            // Receives the mask seen, the mask required and the serializer's descriptor; nothing
            // is assigned on this path.
            SerialDescriptorHelper.throwMissingFieldException(seenFields, 0xffff, InboundVideoStreamStatsSerializer.INSTANCE.getDescriptor());
            // Reached only if the helper returns; it then throws NullPointerException, so no
            // instance is built with its fields left unset.
            throw null;
        }
    }

    /**
     * Fields are compared in declaration order, and the first mismatch returns false; since the
     * class is final, only another InboundVideoStreamStats can be equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof InboundVideoStreamStats)) {
            return false;
        } else {
            InboundVideoStreamStats that = (InboundVideoStreamStats) other;
            if (!Objects2.areEqual(this.framesDecoded, that.framesDecoded)) {
                return false;
            } else if (!Objects2.areEqual(this.keyFramesDecoded, that.keyFramesDecoded)) {
                return false;
            } else if (!Objects2.areEqual(this.framesReceived, that.framesReceived)) {
                return false;
            } else if (!Objects2.areEqual(this.decoderImplementation, that.decoderImplementation)) {
                return false;
            } else if (!Objects2.areEqual(this.frameHeight, that.frameHeight)) {
                return false;
            } else if (!Objects2.areEqual(this.frameWidth, that.frameWidth)) {
                return false;
            } else if (!Objects2.areEqual(this.droppedFrames, that.droppedFrames)) {
                return false;
            } else if (!Objects2.areEqual(this.frameRateMean, that.frameRateMean)) {
                return false;
            } else if (!Objects2.areEqual(this.framesDropped, that.framesDropped)) {
                return false;
            } else if (!Objects2.areEqual(this.framesPerSecond, that.framesPerSecond)) {
                return false;
            } else if (!Objects2.areEqual(this.firCount, that.firCount)) {
                return false;
            } else if (!Objects2.areEqual(this.bytesReceived, that.bytesReceived)) {
                return false;
            } else if (!Objects2.areEqual(this.packetsReceived, that.packetsReceived)) {
                return false;
            } else if (!Objects2.areEqual(this.packetsLost, that.packetsLost)) {
                return false;
            } else if (!Objects2.areEqual(this.jitter, that.jitter)) {
                return false;
            } else {
                return Objects2.areEqual(this.nackCount, that.nackCount);
            }
        }
    }

    /**
     * Builds a 31-based polynomial that weights field i by 31 to the power 15 − i, with null
     * counting as 0 and int overflow wrapping silently.
     */
    @Override
    public final int hashCode() {
        int result;
        // Double 0.0 also hashes to 0, so an instance whose only non-null field is nackCount = 0.0
        // hashes to 0 like an all-null one; equals still tells them apart.
        if (this.framesDecoded == null) {
            result = 0;
        } else {
            result = this.framesDecoded.hashCode();
        }

        // The first field's multiply is done here, so each middle branch adds its own field and
        // then multiplies once more.
        result *= 31;
        if (this.keyFramesDecoded == null) {
            result = (result + 0) * 31;
        } else {
            result = (result + this.keyFramesDecoded.hashCode()) * 31;
        }

        if (this.framesReceived == null) {
            result = (result + 0) * 31;
        } else {
            result = (result + this.framesReceived.hashCode()) * 31;
        }

        if (this.decoderImplementation == null) {
            result = (result + 0) * 31;
        } else {
            result = (result + this.decoderImplementation.hashCode()) * 31;
        }

        if (this.frameHeight == null) {
            result = (result + 0) * 31;
        } else {
            result = (result + this.frameHeight.hashCode()) * 31;
        }

        if (this.frameWidth == null) {
            result = (result + 0) * 31;
        } else {
            result = (result + this.frameWidth.hashCode()) * 31;
        }

        if (this.droppedFrames == null) {
            result = (result + 0) * 31;
        } else {
            result = (result + this.droppedFrames.hashCode()) * 31;
        }

        if (this.frameRateMean == null) {
            result = (result + 0) * 31;
        } else {
            result = (result + this.frameRateMean.hashCode()) * 31;
        }

        if (this.framesDropped == null) {
            result = (result + 0) * 31;
        } else {
            result = (result + this.framesDropped.hashCode()) * 31;
        }

        if (this.framesPerSecond == null) {
            result = (result + 0) * 31;
        } else {
            result = (result + this.framesPerSecond.hashCode()) * 31;
        }

        if (this.firCount == null) {
            result = (result + 0) * 31;
        } else {
            result = (result + this.firCount.hashCode()) * 31;
        }

        if (this.bytesReceived == null) {
            result = (result + 0) * 31;
        } else {
            result = (result + this.bytesReceived.hashCode()) * 31;
        }

        if (this.packetsReceived == null) {
            result = (result + 0) * 31;
        } else {
            result = (result + this.packetsReceived.hashCode()) * 31;
        }

        if (this.packetsLost == null) {
            result = (result + 0) * 31;
        } else {
            result = (result + this.packetsLost.hashCode()) * 31;
        }

        if (this.jitter == null) {
            result = (result + 0) * 31;
        } else {
            result = (result + this.jitter.hashCode()) * 31;
        }

        // The last field is added without a multiply, which closes the polynomial; with only
        // nackCount = 1.0 set, the result is Double.hashCode(1.0) = 1072693248.
        if (this.nackCount == null) {
            result = result + 0;
        } else {
            result = result + this.nackCount.hashCode();
        }

        return result;
    }

    /**
     * Produces InboundVideoStreamStats(framesDecoded=…, …, nackCount=…) with the fields in
     * declaration order; StringBuilder.append prints a null field as null.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("InboundVideoStreamStats(framesDecoded=");
        builder.append(this.framesDecoded);
        builder.append(", keyFramesDecoded=");
        builder.append(this.keyFramesDecoded);
        builder.append(", framesReceived=");
        builder.append(this.framesReceived);
        builder.append(", decoderImplementation=");
        builder.append(this.decoderImplementation);
        builder.append(", frameHeight=");
        // From frameHeight onward, each call gets the builder followed by arguments that alternate
        // value, label, value, label, with each label naming the value passed after it.
        MessageFormatter.appendPair(builder, this.frameHeight, ", frameWidth=", this.frameWidth, ", droppedFrames=");
        MessageFormatter.appendPair(builder, this.droppedFrames, ", frameRateMean=", this.frameRateMean, ", framesDropped=");
        MessageFormatter.appendPair(builder, this.framesDropped, ", framesPerSecond=", this.framesPerSecond, ", firCount=");
        MessageFormatter.appendPair(builder, this.firCount, ", bytesReceived=", this.bytesReceived, ", packetsReceived=");
        MessageFormatter.appendPair(builder, this.packetsReceived, ", packetsLost=", this.packetsLost, ", jitter=");
        // jitter and nackCount, the last two fields, are appended directly, followed by the
        // closing parenthesis.
        return builder.append(this.jitter).append(", nackCount=").append(this.nackCount).append(")").toString();
    }

    /**
     * Assigns all sixteen arguments as given with no presence check, so any or all of them may be
     * null; unlike the mask constructor, it cannot fail.
     */
    public InboundVideoStreamStats(Double framesDecoded, Double keyFramesDecoded, Double framesReceived, String decoderImplementation, Double frameHeight, Double frameWidth, Double droppedFrames, Double frameRateMean, Double framesDropped, Double framesPerSecond, Double firCount, Double bytesReceived, Double packetsReceived, Double packetsLost, Double jitter, Double nackCount) {
        this.framesDecoded = framesDecoded;
        this.keyFramesDecoded = keyFramesDecoded;
        this.framesReceived = framesReceived;
        this.decoderImplementation = decoderImplementation;
        this.frameHeight = frameHeight;
        this.frameWidth = frameWidth;
        this.droppedFrames = droppedFrames;
        this.frameRateMean = frameRateMean;
        this.framesDropped = framesDropped;
        this.framesPerSecond = framesPerSecond;
        this.firCount = firCount;
        this.bytesReceived = bytesReceived;
        this.packetsReceived = packetsReceived;
        this.packetsLost = packetsLost;
        this.jitter = jitter;
        this.nackCount = nackCount;
    }
}
