package unnamed;

import java.time.ZoneId;

/** TimeZone.of: the zone of an id, as kotlinx-datetime reads ids ("UTC", "Z", "+02:00", "Europe/Berlin"). */
public final class TimeZoneCompanion {
    public static TimeZoneValue of(String id) {
        return new TimeZoneValue(ZoneId.of(kotlinx.datetime.TimeZone.Companion.of(id).getId()));
    }
}
