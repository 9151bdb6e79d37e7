package unnamed;

// ISO-8601 style formatters; each accessor returns the cached field once the static initializer has set it.
public abstract class IsoFormatters {
    /**
     * These ten are assigned in declaration order before the static block runs. Each accessor
     * returns its field once it is set and otherwise builds a new instance. So which calls share
     * an instance depends on the order of assignments.
     */
    public static final oy0 yearElement = yearElement();
    public static final oy0 monthElement = monthElement();
    public static final oy0 dayOfMonthElement = dayOfMonthElement();
    public static final oy0 weekyearElement = weekyearElement();
    public static final oy0 weekElement = weekElement();
    public static final oy0 dayOfWeekElement = dayOfWeekElement();
    public static final oy0 dayOfYearElement = dayOfYearElement();
    public static final oy0 hourElement = hourElement();
    public static final oy0 minuteElement = minuteElement();
    public static final oy0 secondElement = secondElement();
    /**
     * Assigned in the static block below, in the order of its statements, not in the order of
     * these declarations.
     */
    public static final oy0 fractionElement;
    public static final oy0 offsetElement;
    public static final oy0 literalTElement;
    public static final oy0 yearMonth;
    public static final oy0 yearMonthDay;
    public static final oy0 weekyearWeek;
    public static final oy0 weekyearWeekDay;
    public static final oy0 hourMinute;
    public static final oy0 hourMinuteSecond;
    public static final oy0 hourMinuteSecondMillis;
    public static final oy0 hourMinuteSecondFraction;
    public static final oy0 dateHour;
    public static final oy0 dateHourMinute;
    public static final oy0 dateHourMinuteSecond;
    public static final oy0 dateHourMinuteSecondMillis;
    public static final oy0 dateHourMinuteSecondFraction;
    public static final oy0 time;
    public static final oy0 timeNoMillis;
    public static final oy0 tTime;
    public static final oy0 tTimeNoMillis;
    public static final oy0 dateTime;
    public static final oy0 dateTimeNoMillis;
    public static final oy0 weekDateTime;
    public static final oy0 weekDateTimeNoMillis;
    public static final oy0 ordinalDate;
    public static final oy0 ordinalDateTime;
    public static final oy0 ordinalDateTimeNoMillis;
    public static final oy0 basicDate;
    public static final oy0 basicTime;
    public static final oy0 basicTimeNoMillis;
    public static final oy0 basicTTime;
    public static final oy0 basicTTimeNoMillis;
    public static final oy0 basicDateTime;
    public static final oy0 basicDateTimeNoMillis;
    public static final oy0 basicOrdinalDate;
    public static final oy0 basicOrdinalDateTime;
    public static final oy0 basicOrdinalDateTimeNoMillis;
    public static final oy0 basicWeekDate;
    public static final oy0 basicWeekDateTime;
    public static final oy0 basicWeekDateTimeNoMillis;
    public static final oy0 dateElementParser;
    public static final oy0 timeElementParser;
    public static final oy0 dateParser;
    public static final oy0 localDateParser;
    public static final oy0 timeParser;
    public static final oy0 localTimeParser;
    public static final oy0 dateTimeParser;
    public static final oy0 dateOptionalTimeParser;
    public static final oy0 localDateOptionalTimeParser;

    static {
        // Always null here, because the field is assigned just below. The same holds for each
        // field read at the start of every block that follows, so each of those fallbacks always
        // builds.
        oy0 fractionValue = IsoFormatters.fractionElement;
        if (fractionValue == null) {
            br2 builder = new br2(19);
            builder.v('.');
            builder.u(FieldType.SECOND_OF_DAY, 3, 9);
            fractionValue = builder.r0();
        }
        fractionElement = fractionValue;
        // From here on offsetElement() returns this cached instance, and after the next line
        // literalTElement() does too.
        offsetElement = offsetElement();
        literalTElement = literalTElement();
        oy0 yearMonthValue = IsoFormatters.yearMonth;
        if (yearMonthValue == null) {
            br2 builder = new br2(19);
            builder.b(yearElement());
            builder.b(monthElement());
            yearMonthValue = builder.r0();
        }
        yearMonth = yearMonthValue;
        oy0 yearMonthDayValue = IsoFormatters.yearMonthDay;
        if (yearMonthDayValue == null) {
            br2 builder = new br2(19);
            builder.b(yearElement());
            builder.b(monthElement());
            builder.b(dayOfMonthElement());
            yearMonthDayValue = builder.r0();
        }
        yearMonthDay = yearMonthDayValue;
        oy0 weekyearWeekValue = IsoFormatters.weekyearWeek;
        if (weekyearWeekValue == null) {
            br2 builder = new br2(19);
            builder.b(weekyearElement());
            builder.b(weekElement());
            weekyearWeekValue = builder.r0();
        }
        weekyearWeek = weekyearWeekValue;
        oy0 weekyearWeekDayValue = IsoFormatters.weekyearWeekDay;
        if (weekyearWeekDayValue == null) {
            br2 builder = new br2(19);
            builder.b(weekyearElement());
            builder.b(weekElement());
            builder.b(dayOfWeekElement());
            weekyearWeekDayValue = builder.r0();
        }
        weekyearWeekDay = weekyearWeekDayValue;
        oy0 hourMinuteValue = IsoFormatters.hourMinute;
        if (hourMinuteValue == null) {
            br2 builder = new br2(19);
            builder.b(hourElement());
            builder.b(minuteElement());
            hourMinuteValue = builder.r0();
        }
        hourMinute = hourMinuteValue;
        // hourMinuteSecondFraction() reuses fractionElement, which is assigned above.
        hourMinuteSecond = hourMinuteSecond();
        hourMinuteSecondMillis = hourMinuteSecondMillis();
        hourMinuteSecondFraction = hourMinuteSecondFraction();
        oy0 dateHourValue = IsoFormatters.dateHour;
        if (dateHourValue == null) {
            br2 builder = new br2(19);
            // Reads the field directly, so yearMonthDay must already be assigned; moved earlier,
            // this would pass null. The same applies to hourMinute and weekyearWeekDay further
            // down.
            builder.b(yearMonthDay);
            builder.b(literalTElement());
            builder.b(hourElement);
            dateHourValue = builder.r0();
        }
        dateHour = dateHourValue;
        oy0 dateHourMinuteValue = IsoFormatters.dateHourMinute;
        if (dateHourMinuteValue == null) {
            br2 builder = new br2(19);
            builder.b(yearMonthDay);
            builder.b(literalTElement());
            builder.b(hourMinute);
            dateHourMinuteValue = builder.r0();
        }
        dateHourMinute = dateHourMinuteValue;
        oy0 dateHourMinuteSecondValue = IsoFormatters.dateHourMinuteSecond;
        if (dateHourMinuteSecondValue == null) {
            br2 builder = new br2(19);
            builder.b(yearMonthDay);
            builder.b(literalTElement());
            builder.b(hourMinuteSecond());
            dateHourMinuteSecondValue = builder.r0();
        }
        dateHourMinuteSecond = dateHourMinuteSecondValue;
        oy0 dateHourMinuteSecondMillisValue = IsoFormatters.dateHourMinuteSecondMillis;
        if (dateHourMinuteSecondMillisValue == null) {
            br2 builder = new br2(19);
            builder.b(yearMonthDay);
            builder.b(literalTElement());
            builder.b(hourMinuteSecondMillis());
            dateHourMinuteSecondMillisValue = builder.r0();
        }
        dateHourMinuteSecondMillis = dateHourMinuteSecondMillisValue;
        oy0 dateHourMinuteSecondFractionValue = IsoFormatters.dateHourMinuteSecondFraction;
        if (dateHourMinuteSecondFractionValue == null) {
            br2 builder = new br2(19);
            builder.b(yearMonthDay);
            builder.b(literalTElement());
            builder.b(hourMinuteSecondFraction());
            dateHourMinuteSecondFractionValue = builder.r0();
        }
        dateHourMinuteSecondFraction = dateHourMinuteSecondFractionValue;
        oy0 timeValue = IsoFormatters.time;
        if (timeValue == null) {
            br2 builder = new br2(19);
            builder.b(hourMinuteSecondFraction());
            builder.b(offsetElement());
            timeValue = builder.r0();
        }
        time = timeValue;
        oy0 timeNoMillisValue = IsoFormatters.timeNoMillis;
        if (timeNoMillisValue == null) {
            br2 builder = new br2(19);
            builder.b(hourMinuteSecond());
            builder.b(offsetElement());
            timeNoMillisValue = builder.r0();
        }
        timeNoMillis = timeNoMillisValue;
        // tTime() and tTimeNoMillis() reuse time and timeNoMillis only because those are assigned
        // just above. Placed earlier, they would build their own copies.
        tTime = tTime();
        tTimeNoMillis = tTimeNoMillis();
        oy0 dateTimeValue = IsoFormatters.dateTime;
        if (dateTimeValue == null) {
            br2 builder = new br2(19);
            builder.b(yearMonthDay);
            builder.b(tTime());
            dateTimeValue = builder.r0();
        }
        dateTime = dateTimeValue;
        oy0 dateTimeNoMillisValue = IsoFormatters.dateTimeNoMillis;
        if (dateTimeNoMillisValue == null) {
            br2 builder = new br2(19);
            builder.b(yearMonthDay);
            builder.b(tTimeNoMillis());
            dateTimeNoMillisValue = builder.r0();
        }
        dateTimeNoMillis = dateTimeNoMillisValue;
        oy0 weekDateTimeValue = IsoFormatters.weekDateTime;
        if (weekDateTimeValue == null) {
            br2 builder = new br2(19);
            builder.b(weekyearWeekDay);
            builder.b(tTime());
            weekDateTimeValue = builder.r0();
        }
        weekDateTime = weekDateTimeValue;
        oy0 weekDateTimeNoMillisValue = IsoFormatters.weekDateTimeNoMillis;
        if (weekDateTimeNoMillisValue == null) {
            br2 builder = new br2(19);
            builder.b(weekyearWeekDay);
            builder.b(tTimeNoMillis());
            weekDateTimeNoMillisValue = builder.r0();
        }
        weekDateTimeNoMillis = weekDateTimeNoMillisValue;
        // ordinalDate() reads its own field, which is still null here, so this call builds a new
        // instance. Calls after this line get the cached one.
        ordinalDate = ordinalDate();
        oy0 ordinalDateTimeValue = IsoFormatters.ordinalDateTime;
        if (ordinalDateTimeValue == null) {
            br2 builder = new br2(19);
            builder.b(ordinalDate());
            builder.b(tTime());
            ordinalDateTimeValue = builder.r0();
        }
        ordinalDateTime = ordinalDateTimeValue;
        oy0 ordinalDateTimeNoMillisValue = IsoFormatters.ordinalDateTimeNoMillis;
        if (ordinalDateTimeNoMillisValue == null) {
            br2 builder = new br2(19);
            builder.b(ordinalDate());
            builder.b(tTimeNoMillis());
            ordinalDateTimeNoMillisValue = builder.r0();
        }
        ordinalDateTimeNoMillis = ordinalDateTimeNoMillisValue;
        // basicTime must be assigned before basicTTime, and basicTimeNoMillis before
        // basicTTimeNoMillis, for the T variants to reuse them.
        basicDate = basicDate();
        basicTime = basicTime();
        basicTimeNoMillis = basicTimeNoMillis();
        basicTTime = basicTTime();
        basicTTimeNoMillis = basicTTimeNoMillis();
        oy0 basicDateTimeValue = IsoFormatters.basicDateTime;
        if (basicDateTimeValue == null) {
            br2 builder = new br2(19);
            builder.b(basicDate());
            builder.b(basicTTime());
            basicDateTimeValue = builder.r0();
        }
        basicDateTime = basicDateTimeValue;
        oy0 basicDateTimeNoMillisValue = IsoFormatters.basicDateTimeNoMillis;
        if (basicDateTimeNoMillisValue == null) {
            br2 builder = new br2(19);
            builder.b(basicDate());
            builder.b(basicTTimeNoMillis());
            basicDateTimeNoMillisValue = builder.r0();
        }
        basicDateTimeNoMillis = basicDateTimeNoMillisValue;
        basicOrdinalDate = basicOrdinalDate();
        oy0 basicOrdinalDateTimeValue = IsoFormatters.basicOrdinalDateTime;
        if (basicOrdinalDateTimeValue == null) {
            br2 builder = new br2(19);
            builder.b(basicOrdinalDate());
            builder.b(basicTTime());
            basicOrdinalDateTimeValue = builder.r0();
        }
        basicOrdinalDateTime = basicOrdinalDateTimeValue;
        oy0 basicOrdinalDateTimeNoMillisValue = IsoFormatters.basicOrdinalDateTimeNoMillis;
        if (basicOrdinalDateTimeNoMillisValue == null) {
            br2 builder = new br2(19);
            builder.b(basicOrdinalDate());
            builder.b(basicTTimeNoMillis());
            basicOrdinalDateTimeNoMillisValue = builder.r0();
        }
        basicOrdinalDateTimeNoMillis = basicOrdinalDateTimeNoMillisValue;
        basicWeekDate = basicWeekDate();
        oy0 basicWeekDateTimeValue = IsoFormatters.basicWeekDateTime;
        if (basicWeekDateTimeValue == null) {
            br2 builder = new br2(19);
            builder.b(basicWeekDate());
            builder.b(basicTTime());
            basicWeekDateTimeValue = builder.r0();
        }
        basicWeekDateTime = basicWeekDateTimeValue;
        oy0 basicWeekDateTimeNoMillisValue = IsoFormatters.basicWeekDateTimeNoMillis;
        if (basicWeekDateTimeNoMillisValue == null) {
            br2 builder = new br2(19);
            builder.b(basicWeekDate());
            builder.b(basicTTimeNoMillis());
            basicWeekDateTimeNoMillisValue = builder.r0();
        }
        basicWeekDateTimeNoMillis = basicWeekDateTimeNoMillisValue;
        // Assigned before the parsers below, so those all reuse these two instances.
        dateElementParser = dateElementParser();
        timeElementParser = timeElementParser();
        oy0 dateParserValue = IsoFormatters.dateParser;
        if (dateParserValue == null) {
            br2 builder = new br2(19);
            // Unlike dateOptionalTimeParser, the part after 'T' here holds only offsetElement and
            // no timeElementParser.
            builder.v('T');
            builder.b(offsetElement());
            ParserElement parser = builder.s0();
            br2 builder2 = new br2(19);
            builder2.b(dateElementParser());
            builder2.z(parser);
            dateParserValue = builder2.r0();
        }
        dateParser = dateParserValue;
        oy0 localDateParserValue = IsoFormatters.localDateParser;
        // Derived from the cached dateElementParser.
        localDateParser = localDateParserValue == null ? dateElementParser().e() : localDateParserValue;
        oy0 timeParserValue = IsoFormatters.timeParser;
        if (timeParserValue == null) {
            br2 builder = new br2(19);
            builder.z(ParserElement.of(literalTElement().b));
            builder.b(timeElementParser());
            builder.z(ParserElement.of(offsetElement().b));
            timeParserValue = builder.r0();
        }
        timeParser = timeParserValue;
        oy0 localTimeParserValue = IsoFormatters.localTimeParser;
        if (localTimeParserValue == null) {
            br2 builder = new br2(19);
            // Same as timeParser but with no offsetElement.
            builder.z(ParserElement.of(literalTElement().b));
            builder.b(timeElementParser());
            localTimeParserValue = builder.r0().e();
        }
        localTimeParser = localTimeParserValue;
        oy0 dateTimeParserValue = IsoFormatters.dateTimeParser;
        if (dateTimeParserValue == null) {
            ParserElement[] parsers = new ParserElement[2];
            br2 builder = new br2(19);
            builder.v('T');
            builder.b(timeElementParser());
            builder.z(ParserElement.of(offsetElement().b));
            parsers[0] = builder.s0();
            br2 builder2 = new br2(19);
            // dateOptionalTimeParser is not yet assigned here, so this builds an instance separate
            // from the one stored in that field below.
            parsers[1] = ParserElement.of(dateOptionalTimeParser().b);
            builder2.l(parsers);
            dateTimeParserValue = builder2.r0();
        }
        dateTimeParser = dateTimeParserValue;
        // Built again here, because the field is still null.
        dateOptionalTimeParser = dateOptionalTimeParser();
        oy0 localDateOptionalTimeParserValue = IsoFormatters.localDateOptionalTimeParser;
        if (localDateOptionalTimeParserValue == null) {
            br2 builder = new br2(19);
            // Same shape as dateOptionalTimeParser but without offsetElement.
            builder.v('T');
            builder.b(timeElementParser());
            ParserElement parser = builder.s0();
            br2 builder2 = new br2(19);
            builder2.b(dateElementParser());
            builder2.z(parser);
            localDateOptionalTimeParserValue = builder2.r0().e();
        }
        localDateOptionalTimeParser = localDateOptionalTimeParserValue;
    }

    /**
     * Like every accessor here, this never stores what it builds. Only the static block assigns
     * the fields.
     */
    public static oy0 weekyearElement() {
        oy0 formatter = IsoFormatters.weekyearElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.A(FieldType.WEEKYEAR, 4, 9);
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 yearElement() {
        oy0 formatter = IsoFormatters.yearElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.A(FieldType.YEAR, 4, 9);
            formatter = builder.r0();
        }
        return formatter;
    }

    /**
     * Unlike yearElement, YEAR is passed with 4 and 4 here, and no '-' is passed between the
     * fields.
     */
    public static oy0 basicDate() {
        oy0 formatter = basicDate;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.A(FieldType.YEAR, 4, 4);
            builder.t(FieldType.MONTH_OF_YEAR, 2);
            builder.t(FieldType.DAY_OF_MONTH, 2);
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 basicOrdinalDate() {
        oy0 formatter = basicOrdinalDate;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.A(FieldType.YEAR, 4, 4);
            builder.t(FieldType.DAY_OF_YEAR, 3);
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 basicTTime() {
        oy0 formatter = basicTTime;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.b(literalTElement());
            builder.b(basicTime());
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 basicTTimeNoMillis() {
        oy0 formatter = basicTTimeNoMillis;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.b(literalTElement());
            builder.b(basicTimeNoMillis());
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 basicTime() {
        oy0 formatter = basicTime;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.t(FieldType.HOUR_OF_DAY, 2);
            builder.t(FieldType.MINUTE_OF_HOUR, 2);
            builder.t(FieldType.SECOND_OF_MINUTE, 2);
            builder.v('.');
            builder.u(FieldType.SECOND_OF_DAY, 3, 9);
            builder.o(new ZoneOffsetElement(2, "Z", "Z", false));
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 basicTimeNoMillis() {
        oy0 formatter = basicTimeNoMillis;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.t(FieldType.HOUR_OF_DAY, 2);
            builder.t(FieldType.MINUTE_OF_HOUR, 2);
            builder.t(FieldType.SECOND_OF_MINUTE, 2);
            builder.o(new ZoneOffsetElement(2, "Z", "Z", false));
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 basicWeekDate() {
        oy0 formatter = basicWeekDate;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.A(FieldType.WEEKYEAR, 4, 4);
            builder.v('W');
            builder.t(FieldType.WEEK_OF_WEEKYEAR, 2);
            builder.t(FieldType.DAY_OF_WEEK, 1);
            formatter = builder.r0();
        }
        return formatter;
    }

    /**
     * Three alternatives, in this order: year-month-day, weekyear-week-day and year-day-of-year.
     * The first and third both start with yearElement.
     */
    public static oy0 dateElementParser() {
        oy0 formatter = dateElementParser;
        if (formatter == null) {
            br2 builder = new br2(19);
            ParserElement[] parsers = new ParserElement[3];
            br2 yearBuilder = new br2(19);
            yearBuilder.b(yearElement());
            br2 monthBuilder = new br2(19);
            monthBuilder.b(monthElement());
            monthBuilder.z(ParserElement.of(dayOfMonthElement().b));
            yearBuilder.z(monthBuilder.s0());
            parsers[0] = yearBuilder.s0();
            br2 weekBuilder = new br2(19);
            weekBuilder.b(weekyearElement());
            weekBuilder.b(weekElement());
            weekBuilder.z(ParserElement.of(dayOfWeekElement().b));
            parsers[1] = weekBuilder.s0();
            br2 ordinalBuilder = new br2(19);
            ordinalBuilder.b(yearElement());
            ordinalBuilder.b(dayOfYearElement());
            parsers[2] = ordinalBuilder.s0();
            builder.l(parsers);
            formatter = builder.r0();
        }
        return formatter;
    }

    /**
     * Its field is assigned late in the static block. Every call before that, including the one
     * for dateTimeParser, builds a new instance.
     */
    public static oy0 dateOptionalTimeParser() {
        oy0 formatter = IsoFormatters.dateOptionalTimeParser;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.v('T');
            builder.z(ParserElement.of(timeElementParser().b));
            builder.z(ParserElement.of(offsetElement().b));
            ParserElement parser = builder.s0();
            br2 builder2 = new br2(19);
            builder2.b(dateElementParser());
            builder2.z(parser);
            formatter = builder2.r0();
        }
        return formatter;
    }

    public static oy0 dayOfMonthElement() {
        oy0 formatter = IsoFormatters.dayOfMonthElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.v('-');
            builder.r(FieldType.DAY_OF_MONTH, 2, 2);
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 dayOfWeekElement() {
        oy0 formatter = IsoFormatters.dayOfWeekElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.v('-');
            builder.r(FieldType.DAY_OF_WEEK, 1, 1);
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 dayOfYearElement() {
        oy0 formatter = IsoFormatters.dayOfYearElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.v('-');
            builder.r(FieldType.DAY_OF_YEAR, 3, 3);
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 hourElement() {
        oy0 formatter = IsoFormatters.hourElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.r(FieldType.HOUR_OF_DAY, 2, 2);
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 hourMinuteSecond() {
        oy0 formatter = IsoFormatters.hourMinuteSecond;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.b(hourElement());
            builder.b(minuteElement());
            builder.b(secondElement());
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 hourMinuteSecondFraction() {
        oy0 formatter = IsoFormatters.hourMinuteSecondFraction;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.b(hourElement());
            builder.b(minuteElement());
            builder.b(secondElement());
            // Builds a new fraction element only while fractionElement is unassigned. Once the
            // static block sets it, the shared one is used.
            oy0 fraction = IsoFormatters.fractionElement;
            if (fraction == null) {
                br2 fractionBuilder = new br2(19);
                fractionBuilder.v('.');
                fractionBuilder.u(FieldType.SECOND_OF_DAY, 3, 9);
                fraction = fractionBuilder.r0();
            }
            builder.b(fraction);
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 hourMinuteSecondMillis() {
        oy0 formatter = IsoFormatters.hourMinuteSecondMillis;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.b(hourElement());
            builder.b(minuteElement());
            builder.b(secondElement());
            builder.v('.');
            // Passes 3 and 3, where the fraction element passes 3 and 9.
            builder.u(FieldType.SECOND_OF_DAY, 3, 3);
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 literalTElement() {
        oy0 formatter = IsoFormatters.literalTElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.v('T');
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 minuteElement() {
        oy0 formatter = IsoFormatters.minuteElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.v(':');
            builder.r(FieldType.MINUTE_OF_HOUR, 2, 2);
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 monthElement() {
        oy0 formatter = IsoFormatters.monthElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.v('-');
            builder.r(FieldType.MONTH_OF_YEAR, 2, 2);
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 offsetElement() {
        oy0 formatter = IsoFormatters.offsetElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.o(new ZoneOffsetElement(4, "Z", "Z", true));
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 ordinalDate() {
        oy0 formatter = ordinalDate;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.b(yearElement());
            builder.b(dayOfYearElement());
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 secondElement() {
        oy0 formatter = IsoFormatters.secondElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.v(':');
            builder.r(FieldType.SECOND_OF_MINUTE, 2, 2);
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 tTime() {
        oy0 formatter = tTime;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.b(literalTElement());
            // Reuses the time field when it is set. Otherwise it builds the same
            // hour-minute-second-fraction plus offset shape.
            oy0 timeValue = time;
            if (timeValue == null) {
                br2 timeBuilder = new br2(19);
                timeBuilder.b(hourMinuteSecondFraction());
                timeBuilder.b(offsetElement());
                timeValue = timeBuilder.r0();
            }
            builder.b(timeValue);
            formatter = builder.r0();
        }
        return formatter;
    }

    public static oy0 tTimeNoMillis() {
        oy0 formatter = tTimeNoMillis;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.b(literalTElement());
            // Reuses the timeNoMillis field when it is set. Otherwise it builds hour-minute-second
            // plus offset.
            oy0 timeValue = timeNoMillis;
            if (timeValue == null) {
                br2 timeBuilder = new br2(19);
                timeBuilder.b(hourMinuteSecond());
                timeBuilder.b(offsetElement());
                timeValue = timeBuilder.r0();
            }
            builder.b(timeValue);
            formatter = builder.r0();
        }
        return formatter;
    }

    /**
     * Unlike the other accessors, a fresh build returns the hour builder's result directly. The
     * outer builder only combines the separators.
     */
    public static oy0 timeElementParser() {
        oy0 formatter = timeElementParser;
        if (formatter == null) {
            br2 builder = new br2(19);
            // The separator alternatives are '.' and ','. The same separator object is used for
            // the second, minute and hour fractions.
            ParserElement[] separators = new ParserElement[2];
            br2 dotBuilder = new br2(19);
            dotBuilder.v('.');
            separators[0] = dotBuilder.s0();
            br2 commaBuilder = new br2(19);
            commaBuilder.v(',');
            separators[1] = commaBuilder.s0();
            builder.l(separators);
            ParserElement separator = builder.s0();
            br2 hourBuilder = new br2(19);
            hourBuilder.b(hourElement());
            br2 minuteBuilder = new br2(19);
            minuteBuilder.b(minuteElement());
            br2 secondBuilder = new br2(19);
            secondBuilder.b(secondElement());
            br2 secondFractionBuilder = new br2(19);
            // The error path is reached only if the combined separator comes back null.
            if (separator != null) {
                secondFractionBuilder.m(null, separator);
                // The fractions pass SECOND_OF_DAY, MINUTE_OF_DAY and HOUR_OF_DAY with 1 and 9,
                // where the formatting fraction element passes 3 and 9.
                secondFractionBuilder.u(FieldType.SECOND_OF_DAY, 1, 9);
                secondBuilder.z(secondFractionBuilder.s0());
                ParserElement[] minuteParsers = new ParserElement[3];
                minuteParsers[0] = secondBuilder.s0();
                br2 minuteFractionBuilder = new br2(19);
                minuteFractionBuilder.m(null, separator);
                minuteFractionBuilder.u(FieldType.MINUTE_OF_DAY, 1, 9);
                minuteParsers[1] = minuteFractionBuilder.s0();
                minuteParsers[2] = null;
                minuteBuilder.l(minuteParsers);
                ParserElement[] hourParsers = new ParserElement[3];
                hourParsers[0] = minuteBuilder.s0();
                br2 hourFractionBuilder = new br2(19);
                hourFractionBuilder.m(null, separator);
                hourFractionBuilder.u(FieldType.HOUR_OF_DAY, 1, 9);
                hourParsers[1] = hourFractionBuilder.s0();
                hourParsers[2] = null;
                hourBuilder.l(hourParsers);
                return hourBuilder.r0();
            }
            Errors.illegalArgument("No parser supplied");
            return null;
        }
        return formatter;
    }

    public static oy0 weekElement() {
        oy0 formatter = IsoFormatters.weekElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            // Takes the two-character string "-W" rather than a single character.
            builder.x("-W");
            builder.r(FieldType.WEEK_OF_WEEKYEAR, 2, 2);
            formatter = builder.r0();
        }
        return formatter;
    }
}
