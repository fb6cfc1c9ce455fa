package unnamed;

/** The companion of kotlinx-datetime's UtcOffset (ZoneOffsetWrapper); nothing calls its members. */
public final class ZoneOffsetWrapperCompanion {
}
