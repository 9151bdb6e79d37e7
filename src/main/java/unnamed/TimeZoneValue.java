package unnamed;

import java.time.ZoneId;

/** kotlinx-datetime's TimeZone, with its java.time zone as zone. */
public class TimeZoneValue extends kotlinx.datetime.TimeZone {
    public static final TimeZoneCompanion Companion = new TimeZoneCompanion();
    public final ZoneId zone;

    public TimeZoneValue(ZoneId zone) {
        super(zone);
        this.zone = zone;
    }
}
