package unnamed;

/**
 * appcompat AutoScrollHelper.ClampedScroller's ramp: times in animation milliseconds, stopTime -1
 * while no stop was requested.
 */
public final class ScrollRamp {
    public int rampUpDuration;
    public int rampDownDuration;
    public float targetVelocity;
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1;
    public long deltaTime;
    public float stopValue;

    private static float constrain(float value, float min, float max) {
        return value > max ? max : value < min ? min : value;
    }

    /** The ramp value at currentTime: up to 0.5 while running, then down to 0 after a stop. */
    public float getValueAt(long currentTime) {
        if (currentTime < startTime) return 0f;
        if (stopTime < 0 || currentTime < stopTime) {
            long elapsedSinceStart = currentTime - startTime;
            return 0.5f * constrain(elapsedSinceStart / (float) rampUpDuration, 0f, 1f);
        }
        long elapsedSinceEnd = currentTime - stopTime;
        return (1 - stopValue) + stopValue * constrain(elapsedSinceEnd / (float) rampDownDuration, 0f, 1f);
    }
}
