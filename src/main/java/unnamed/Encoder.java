package unnamed;

/** The owner of a map's entry iterator (the map builder's entries iterator), handed to each entry it makes. */
public interface Encoder {
    /** kotlinx-datetime's AbstractDateTimeFormatBuilder's actual builder, which a format's constant parts are written to. */
    default Writer getEncoder() {
        throw new UnsupportedOperationException("Not a date-time format builder");
    }
}
