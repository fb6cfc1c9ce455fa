package j$.time.zone;

/** The desugared ZoneOffsetTransitionRule.TimeDefinition under its obfuscated name: how a rule's time is to be read. */
public enum d {
    UTC, WALL, STANDARD
}
