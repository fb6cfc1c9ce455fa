/*
 * Builds the value that an index selects, on demand. Each shared instance carries an index, and
 * invoke switches on it to assemble and return the matching object. Branches 1 to 4, 7 and 8 fill
 * a fresh builder and wrap the structure that DrawableResolver.build returns in a spec. Branch 6
 * assembles an offset structure by hand, and branches 9, 10 and the default return java.time
 * formatters. Branch 0 returns a class list and branch 5 a message string. Most branches construct
 * new objects on each call, and nothing is cached here.
 */
package unnamed;

import java.time.format.DateTimeFormatterBuilder;
import java.util.Objects;

public final class FormatSupplier extends Lambda implements Producer {
    public static final FormatSupplier SUPPLIER_0;
    public static final FormatSupplier SUPPLIER_1;
    public static final FormatSupplier SUPPLIER_10;
    public static final FormatSupplier SUPPLIER_11;
    public static final FormatSupplier SUPPLIER_2;
    public static final FormatSupplier SUPPLIER_3;
    public static final FormatSupplier SUPPLIER_4;
    public static final FormatSupplier SUPPLIER_5;
    public static final FormatSupplier SUPPLIER_6;
    public static final FormatSupplier SUPPLIER_7;
    public static final FormatSupplier SUPPLIER_8;
    public static final FormatSupplier SUPPLIER_9;
    /**
     * Selects the branch in invoke: 0 to 10 have their own case, and any other value, including
     * 11, falls through to the offset-id formatter.
     */
    public final int index;

    static {
        // Every shared instance passes type 0 to the superclass and differs only in index, so
        // SUPPLIER_n yields branch n.
        SUPPLIER_0 = new FormatSupplier(0, 0);
        SUPPLIER_1 = new FormatSupplier(0, 1);
        SUPPLIER_2 = new FormatSupplier(0, 2);
        SUPPLIER_3 = new FormatSupplier(0, 3);
        SUPPLIER_4 = new FormatSupplier(0, 4);
        SUPPLIER_5 = new FormatSupplier(0, 5);
        SUPPLIER_6 = new FormatSupplier(0, 6);
        SUPPLIER_7 = new FormatSupplier(0, 7);
        SUPPLIER_8 = new FormatSupplier(0, 8);
        SUPPLIER_9 = new FormatSupplier(0, 9);
        SUPPLIER_10 = new FormatSupplier(0, 10);
        SUPPLIER_11 = new FormatSupplier(0, 11);
    }

    public FormatSupplier(final int type, final int index) {
        super(type);
        this.index = index;
    }

    @Override
    public final Object invoke() {
        final int index = this.index;
        // Passed unchanged to each date and time field call below, so all those fields share
        // Padding.ZERO.
        Padding value = Padding.ZERO;
        switch (index) {
            case 0 -> {
                // A fresh list of the four audio device classes, in the order given.
                return CollectionFactory.listOf(new Class[]{BluetoothAudioDevice.class, WiredAudioDevice.class, EarpieceAudioDevice.class, SpeakerAudioDevice.class});
            }
            case 1 -> {
                // Year, month and day, separated by literal '-' characters.
                final DateFormatBuilder builder = new DateFormatBuilder(new StructureList(0));
                builder.year(value);
                FormatBuilders.appendChar(builder, '-');
                builder.monthNumber(value);
                FormatBuilders.appendChar(builder, '-');
                builder.dayOfMonth(value);
                return new DateFormatSpec(DrawableResolver.build(builder));
            }
            case 2 -> {
                // The same three fields as branch 1, with no separators between them.
                final DateFormatBuilder builder = new DateFormatBuilder(new StructureList(0));
                builder.year(value);
                builder.monthNumber(value);
                builder.dayOfMonth(value);
                return new DateFormatSpec(DrawableResolver.build(builder));
            }
            case 3 -> {
                final DateTimeFormatBuilder builder = new DateTimeFormatBuilder(new StructureList(0));
                final FormatSpec dateFormat = DateFormats.iso();
                // If the ISO date format is some other spec type, the date part is skipped and
                // only the time part follows. The time format is cast instead, and throws
                // ClassCastException if it is not a TimeFormatSpec.
                if (dateFormat instanceof DateFormatSpec) {
                    builder.date(((DateFormatSpec) dateFormat).structure);
                }
                FormatBuilders.alternativeParsing(builder, new FormatAction[]{FormatActions.DATE_TIME_ALTERNATIVE}, FormatActions.DATE_TIME_PRIMARY);
                final TimeFormatSpec timeFormat = (TimeFormatSpec) TimeFormats.ISO.getValue();
                builder.time(timeFormat.structure);
                return new DateTimeFormatSpec(DrawableResolver.build(builder));
            }
            case 4 -> {
                final TimeFormatBuilder builder = new TimeFormatBuilder(new StructureList(0));
                builder.hour(value);
                FormatBuilders.appendChar(builder, ':');
                builder.minute(value);
                // Hour and minute joined by ':', with TIME_ALTERNATIVE registered as the
                // alternative parse next to TIME_PRIMARY.
                FormatBuilders.alternativeParsing(builder, new FormatAction[] {FormatActions.TIME_ALTERNATIVE}, FormatActions.TIME_PRIMARY);
                return new TimeFormatSpec(DrawableResolver.build(builder));
            }
            case 5 -> {
                // Returns a plain message string rather than a format.
                return "There is more input to consume";
            }
            case 6 -> {
                // Signed hours followed directly by minutes, with no separator, concatenated into
                // one structure. requireNonNull throws if the list's items are null.
                final StructureList structures = new StructureList(0);
                structures.add(new SignedStructure(new BasicStructure(new OffsetHoursDirective())));
                structures.add(new BasicStructure(new OffsetMinutesDirective()));
                return new OffsetFormatSpec(new ConcatenatedStructure(Objects.requireNonNull(structures.items)));
            }
            case 7 -> {
                // Branches 7 and 8 add nothing to the builder except the alternative-parsing call
                // with the offset actions.
                final OffsetFormatBuilder builder = new OffsetFormatBuilder(new StructureList(0));
                FormatBuilders.alternativeParsing(builder, new FormatAction[]{FormatActions.OFFSET_ALTERNATIVE}, FormatActions.OFFSET_PRIMARY);
                return new OffsetFormatSpec(DrawableResolver.build(builder));
            }
            case 8 -> {
                final OffsetFormatBuilder builder = new OffsetFormatBuilder(new StructureList(0));
                FormatBuilders.alternativeParsing(builder, new FormatAction[] { FormatActions.BASIC_OFFSET_ALTERNATIVE }, OffsetFormatActions.BASIC_OFFSET_PRIMARY);
                return new OffsetFormatSpec(DrawableResolver.build(builder));
            }
            case 9 -> {
                // A java.time formatter that parses case-insensitively and prints offsets as
                // +HHMM, writing +0000 for a zero offset.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHMM", "+0000").toFormatter();
            }
            case 10 -> {
                // Lower-case mm and ss make minutes and seconds optional in this pattern, and a
                // zero offset prints as Z.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHmmss", "Z").toFormatter();
            }
        }
        // Default branch, reached for index 11: the standard offset id, where a zero offset prints
        // as Z.
        return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffsetId().toFormatter();
    }
}
