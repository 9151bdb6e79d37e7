/*
 * Composes ISO-8601 date and time formatters and parsers once, during class initialization, from
 * single-field elements. Field initializers create those elements first, and the static block then
 * assembles larger formats in a strict order, passing each composite the instances already stored.
 * While a field is still unset, its accessor builds a fresh equivalent, so calling an accessor
 * before its own assignment yields an unshared copy. Moving a line in the static block therefore
 * changes which instances are shared, and for simple-name reads of blank finals it stops
 * compilation.
 */
package unnamed;

// ISO-8601 style formatters; each accessor returns the cached field once the static initializer has set it.
public abstract class IsoFormatters {
    /**
     * Static initializers run in textual order, so these ten run before the static block; each
     * accessor here finds its own field still null and builds the element, which later accessor
     * calls then return.
     */
    public static final JodaFormatter yearElement = yearElement();
    public static final JodaFormatter monthElement = monthElement();
    public static final JodaFormatter dayOfMonthElement = dayOfMonthElement();
    public static final JodaFormatter weekyearElement = weekyearElement();
    public static final JodaFormatter weekElement = weekElement();
    public static final JodaFormatter dayOfWeekElement = dayOfWeekElement();
    public static final JodaFormatter dayOfYearElement = dayOfYearElement();
    public static final JodaFormatter hourElement = hourElement();
    public static final JodaFormatter minuteElement = minuteElement();
    public static final JodaFormatter secondElement = secondElement();
    /**
     * These blank finals are assigned in the static block. A qualified read such as
     * IsoFormatters.yearMonth before its assignment is legal and sees null, which is what routes
     * each inline check below into its build branch.
     */
    public static final JodaFormatter fractionElement;
    public static final JodaFormatter offsetElement;
    public static final JodaFormatter literalTElement;
    public static final JodaFormatter yearMonth;
    public static final JodaFormatter yearMonthDay;
    public static final JodaFormatter weekyearWeek;
    public static final JodaFormatter weekyearWeekDay;
    public static final JodaFormatter hourMinute;
    public static final JodaFormatter hourMinuteSecond;
    public static final JodaFormatter hourMinuteSecondMillis;
    public static final JodaFormatter hourMinuteSecondFraction;
    public static final JodaFormatter dateHour;
    public static final JodaFormatter dateHourMinute;
    public static final JodaFormatter dateHourMinuteSecond;
    public static final JodaFormatter dateHourMinuteSecondMillis;
    public static final JodaFormatter dateHourMinuteSecondFraction;
    public static final JodaFormatter time;
    public static final JodaFormatter timeNoMillis;
    public static final JodaFormatter tTime;
    public static final JodaFormatter tTimeNoMillis;
    public static final JodaFormatter dateTime;
    public static final JodaFormatter dateTimeNoMillis;
    public static final JodaFormatter weekDateTime;
    public static final JodaFormatter weekDateTimeNoMillis;
    public static final JodaFormatter ordinalDate;
    public static final JodaFormatter ordinalDateTime;
    public static final JodaFormatter ordinalDateTimeNoMillis;
    public static final JodaFormatter basicDate;
    public static final JodaFormatter basicTime;
    public static final JodaFormatter basicTimeNoMillis;
    public static final JodaFormatter basicTTime;
    public static final JodaFormatter basicTTimeNoMillis;
    public static final JodaFormatter basicDateTime;
    public static final JodaFormatter basicDateTimeNoMillis;
    public static final JodaFormatter basicOrdinalDate;
    public static final JodaFormatter basicOrdinalDateTime;
    public static final JodaFormatter basicOrdinalDateTimeNoMillis;
    public static final JodaFormatter basicWeekDate;
    public static final JodaFormatter basicWeekDateTime;
    public static final JodaFormatter basicWeekDateTimeNoMillis;
    public static final JodaFormatter dateElementParser;
    public static final JodaFormatter timeElementParser;
    public static final JodaFormatter dateParser;
    public static final JodaFormatter localDateParser;
    public static final JodaFormatter timeParser;
    public static final JodaFormatter localTimeParser;
    public static final JodaFormatter dateTimeParser;
    public static final JodaFormatter dateOptionalTimeParser;
    public static final JodaFormatter localDateOptionalTimeParser;

    static {
        // fractionElement is assigned on the line after this block, so the field is still null
        // here and the fraction is always built in place.
        JodaFormatter fractionValue = IsoFormatters.fractionElement;
        if (fractionValue == null) {
            br2 builder = new br2(19);
            builder.v('.');
            builder.u(FieldType.SECOND_OF_DAY, 3, 9);
            fractionValue = builder.r0();
        }
        fractionElement = fractionValue;
        // Both accessors find their fields unset and build; once stored, every later
        // literalTElement() and offsetElement() call made from this block returns these instances.
        offsetElement = offsetElement();
        literalTElement = literalTElement();
        // yearElement() and monthElement() return the instances stored by the field initializers,
        // so yearMonth and yearMonthDay share them rather than building copies.
        JodaFormatter yearMonthValue = IsoFormatters.yearMonth;
        if (yearMonthValue == null) {
            br2 builder = new br2(19);
            builder.b(yearElement());
            builder.b(monthElement());
            yearMonthValue = builder.r0();
        }
        yearMonth = yearMonthValue;
        JodaFormatter yearMonthDayValue = IsoFormatters.yearMonthDay;
        if (yearMonthDayValue == null) {
            br2 builder = new br2(19);
            builder.b(yearElement());
            builder.b(monthElement());
            builder.b(dayOfMonthElement());
            yearMonthDayValue = builder.r0();
        }
        yearMonthDay = yearMonthDayValue;
        // weekyearWeek and weekyearWeekDay share the weekyear, week and day-of-week elements
        // stored by the field initializers.
        JodaFormatter weekyearWeekValue = IsoFormatters.weekyearWeek;
        if (weekyearWeekValue == null) {
            br2 builder = new br2(19);
            builder.b(weekyearElement());
            builder.b(weekElement());
            weekyearWeekValue = builder.r0();
        }
        weekyearWeek = weekyearWeekValue;
        JodaFormatter weekyearWeekDayValue = IsoFormatters.weekyearWeekDay;
        if (weekyearWeekDayValue == null) {
            br2 builder = new br2(19);
            builder.b(weekyearElement());
            builder.b(weekElement());
            builder.b(dayOfWeekElement());
            weekyearWeekDayValue = builder.r0();
        }
        weekyearWeekDay = weekyearWeekDayValue;
        JodaFormatter hourMinuteValue = IsoFormatters.hourMinute;
        if (hourMinuteValue == null) {
            br2 builder = new br2(19);
            builder.b(hourElement());
            builder.b(minuteElement());
            hourMinuteValue = builder.r0();
        }
        hourMinute = hourMinuteValue;
        // hourMinuteSecond() builds here because its field is unset; the assignment makes it the
        // instance reused by dateHourMinuteSecond and timeNoMillis below.
        hourMinuteSecond = hourMinuteSecond();
        hourMinuteSecondMillis = hourMinuteSecondMillis();
        // hourMinuteSecondFraction() runs after fractionElement is stored at the top of this
        // block, so it reuses that fraction instead of building its own.
        hourMinuteSecondFraction = hourMinuteSecondFraction();
        JodaFormatter dateHourValue = IsoFormatters.dateHour;
        if (dateHourValue == null) {
            br2 builder = new br2(19);
            // yearMonthDay is a blank final read by simple name, which the compiler accepts only
            // because it is definitely assigned above; moving this block earlier would not
            // compile.
            builder.b(yearMonthDay);
            builder.b(literalTElement());
            // The field hourElement and hourElement() are the same instance at this point, since
            // the field was set by its initializer.
            builder.b(hourElement);
            dateHourValue = builder.r0();
        }
        dateHour = dateHourValue;
        JodaFormatter dateHourMinuteValue = IsoFormatters.dateHourMinute;
        if (dateHourMinuteValue == null) {
            br2 builder = new br2(19);
            builder.b(yearMonthDay);
            builder.b(literalTElement());
            builder.b(hourMinute);
            dateHourMinuteValue = builder.r0();
        }
        dateHourMinute = dateHourMinuteValue;
        JodaFormatter dateHourMinuteSecondValue = IsoFormatters.dateHourMinuteSecond;
        if (dateHourMinuteSecondValue == null) {
            br2 builder = new br2(19);
            builder.b(yearMonthDay);
            builder.b(literalTElement());
            builder.b(hourMinuteSecond());
            dateHourMinuteSecondValue = builder.r0();
        }
        dateHourMinuteSecond = dateHourMinuteSecondValue;
        // hourMinuteSecondMillis() was stored above, so this date-time reuses it, and the fraction
        // variant below does the same with its part.
        JodaFormatter dateHourMinuteSecondMillisValue = IsoFormatters.dateHourMinuteSecondMillis;
        if (dateHourMinuteSecondMillisValue == null) {
            br2 builder = new br2(19);
            builder.b(yearMonthDay);
            builder.b(literalTElement());
            builder.b(hourMinuteSecondMillis());
            dateHourMinuteSecondMillisValue = builder.r0();
        }
        dateHourMinuteSecondMillis = dateHourMinuteSecondMillisValue;
        JodaFormatter dateHourMinuteSecondFractionValue = IsoFormatters.dateHourMinuteSecondFraction;
        if (dateHourMinuteSecondFractionValue == null) {
            br2 builder = new br2(19);
            builder.b(yearMonthDay);
            builder.b(literalTElement());
            builder.b(hourMinuteSecondFraction());
            dateHourMinuteSecondFractionValue = builder.r0();
        }
        dateHourMinuteSecondFraction = dateHourMinuteSecondFractionValue;
        // time joins the shared hour-minute-second-fraction instance with the shared offset
        // element; tTime() below wraps this exact instance.
        JodaFormatter timeValue = IsoFormatters.time;
        if (timeValue == null) {
            br2 builder = new br2(19);
            builder.b(hourMinuteSecondFraction());
            builder.b(offsetElement());
            timeValue = builder.r0();
        }
        time = timeValue;
        JodaFormatter timeNoMillisValue = IsoFormatters.timeNoMillis;
        if (timeNoMillisValue == null) {
            br2 builder = new br2(19);
            builder.b(hourMinuteSecond());
            builder.b(offsetElement());
            timeNoMillisValue = builder.r0();
        }
        timeNoMillis = timeNoMillisValue;
        // tTime() and tTimeNoMillis() find time and timeNoMillis already assigned above and pass
        // them to the builder along with literalTElement(). Placing these lines before those
        // assignments would make each build its own time copy.
        tTime = tTime();
        tTimeNoMillis = tTimeNoMillis();
        // dateTime and dateTimeNoMillis reuse yearMonthDay plus the tTime instances stored just
        // above.
        JodaFormatter dateTimeValue = IsoFormatters.dateTime;
        if (dateTimeValue == null) {
            br2 builder = new br2(19);
            builder.b(yearMonthDay);
            builder.b(tTime());
            dateTimeValue = builder.r0();
        }
        dateTime = dateTimeValue;
        JodaFormatter dateTimeNoMillisValue = IsoFormatters.dateTimeNoMillis;
        if (dateTimeNoMillisValue == null) {
            br2 builder = new br2(19);
            builder.b(yearMonthDay);
            builder.b(tTimeNoMillis());
            dateTimeNoMillisValue = builder.r0();
        }
        dateTimeNoMillis = dateTimeNoMillisValue;
        // weekyearWeekDay is read by simple name, so it must stay assigned above these week-date
        // formats.
        JodaFormatter weekDateTimeValue = IsoFormatters.weekDateTime;
        if (weekDateTimeValue == null) {
            br2 builder = new br2(19);
            builder.b(weekyearWeekDay);
            builder.b(tTime());
            weekDateTimeValue = builder.r0();
        }
        weekDateTime = weekDateTimeValue;
        JodaFormatter weekDateTimeNoMillisValue = IsoFormatters.weekDateTimeNoMillis;
        if (weekDateTimeNoMillisValue == null) {
            br2 builder = new br2(19);
            builder.b(weekyearWeekDay);
            builder.b(tTimeNoMillis());
            weekDateTimeNoMillisValue = builder.r0();
        }
        weekDateTimeNoMillis = weekDateTimeNoMillisValue;
        // ordinalDate() builds here, and the two ordinal date-time formats below then receive this
        // stored instance.
        ordinalDate = ordinalDate();
        JodaFormatter ordinalDateTimeValue = IsoFormatters.ordinalDateTime;
        if (ordinalDateTimeValue == null) {
            br2 builder = new br2(19);
            builder.b(ordinalDate());
            builder.b(tTime());
            ordinalDateTimeValue = builder.r0();
        }
        ordinalDateTime = ordinalDateTimeValue;
        JodaFormatter ordinalDateTimeNoMillisValue = IsoFormatters.ordinalDateTimeNoMillis;
        if (ordinalDateTimeNoMillisValue == null) {
            br2 builder = new br2(19);
            builder.b(ordinalDate());
            builder.b(tTimeNoMillis());
            ordinalDateTimeNoMillisValue = builder.r0();
        }
        ordinalDateTimeNoMillis = ordinalDateTimeNoMillisValue;
        // Order matters among these five: basicTTime() and basicTTimeNoMillis() look up basicTime
        // and basicTimeNoMillis, which are assigned on the lines before them, so they reuse those
        // instances.
        basicDate = basicDate();
        basicTime = basicTime();
        basicTimeNoMillis = basicTimeNoMillis();
        basicTTime = basicTTime();
        basicTTimeNoMillis = basicTTimeNoMillis();
        // The basic composites below call their part accessors, each of which returns a field
        // already assigned in this block.
        JodaFormatter basicDateTimeValue = IsoFormatters.basicDateTime;
        if (basicDateTimeValue == null) {
            br2 builder = new br2(19);
            builder.b(basicDate());
            builder.b(basicTTime());
            basicDateTimeValue = builder.r0();
        }
        basicDateTime = basicDateTimeValue;
        JodaFormatter basicDateTimeNoMillisValue = IsoFormatters.basicDateTimeNoMillis;
        if (basicDateTimeNoMillisValue == null) {
            br2 builder = new br2(19);
            builder.b(basicDate());
            builder.b(basicTTimeNoMillis());
            basicDateTimeNoMillisValue = builder.r0();
        }
        basicDateTimeNoMillis = basicDateTimeNoMillisValue;
        basicOrdinalDate = basicOrdinalDate();
        JodaFormatter basicOrdinalDateTimeValue = IsoFormatters.basicOrdinalDateTime;
        if (basicOrdinalDateTimeValue == null) {
            br2 builder = new br2(19);
            builder.b(basicOrdinalDate());
            builder.b(basicTTime());
            basicOrdinalDateTimeValue = builder.r0();
        }
        basicOrdinalDateTime = basicOrdinalDateTimeValue;
        JodaFormatter basicOrdinalDateTimeNoMillisValue = IsoFormatters.basicOrdinalDateTimeNoMillis;
        if (basicOrdinalDateTimeNoMillisValue == null) {
            br2 builder = new br2(19);
            builder.b(basicOrdinalDate());
            builder.b(basicTTimeNoMillis());
            basicOrdinalDateTimeNoMillisValue = builder.r0();
        }
        basicOrdinalDateTimeNoMillis = basicOrdinalDateTimeNoMillisValue;
        basicWeekDate = basicWeekDate();
        JodaFormatter basicWeekDateTimeValue = IsoFormatters.basicWeekDateTime;
        if (basicWeekDateTimeValue == null) {
            br2 builder = new br2(19);
            builder.b(basicWeekDate());
            builder.b(basicTTime());
            basicWeekDateTimeValue = builder.r0();
        }
        basicWeekDateTime = basicWeekDateTimeValue;
        JodaFormatter basicWeekDateTimeNoMillisValue = IsoFormatters.basicWeekDateTimeNoMillis;
        if (basicWeekDateTimeNoMillisValue == null) {
            br2 builder = new br2(19);
            builder.b(basicWeekDate());
            builder.b(basicTTimeNoMillis());
            basicWeekDateTimeNoMillisValue = builder.r0();
        }
        basicWeekDateTimeNoMillis = basicWeekDateTimeNoMillisValue;
        // dateElementParser and timeElementParser are stored before any parser that uses them, so
        // every later accessor call gets these instances.
        dateElementParser = dateElementParser();
        timeElementParser = timeElementParser();
        // A nested builder first yields a ParserElement from the T character and the offset
        // element; that element is then handed to z() of the outer builder after the date element
        // parser is passed to b().
        JodaFormatter dateParserValue = IsoFormatters.dateParser;
        if (dateParserValue == null) {
            br2 builder = new br2(19);
            builder.v('T');
            builder.b(offsetElement());
            ParserElement parser = builder.s0();
            br2 builder2 = new br2(19);
            builder2.b(dateElementParser());
            builder2.z(parser);
            dateParserValue = builder2.r0();
        }
        dateParser = dateParserValue;
        JodaFormatter localDateParserValue = IsoFormatters.localDateParser;
        // dateElementParser() returns the stored parser here, so localDateParser is the result of
        // calling e() on the shared instance.
        localDateParser = localDateParserValue == null ? dateElementParser().e() : localDateParserValue;
        JodaFormatter timeParserValue = IsoFormatters.timeParser;
        if (timeParserValue == null) {
            br2 builder = new br2(19);
            // ParserElement.of is given the b field of the stored literal T and offset elements
            // rather than the formatters themselves.
            builder.z(ParserElement.of(literalTElement().b));
            builder.b(timeElementParser());
            builder.z(ParserElement.of(offsetElement().b));
            timeParserValue = builder.r0();
        }
        timeParser = timeParserValue;
        JodaFormatter localTimeParserValue = IsoFormatters.localTimeParser;
        if (localTimeParserValue == null) {
            br2 builder = new br2(19);
            builder.z(ParserElement.of(literalTElement().b));
            builder.b(timeElementParser());
            localTimeParserValue = builder.r0().e();
        }
        localTimeParser = localTimeParserValue;
        JodaFormatter dateTimeParserValue = IsoFormatters.dateTimeParser;
        if (dateTimeParserValue == null) {
            // Two ParserElements go to l(): a T-prefixed time-with-offset element and one taken
            // from dateOptionalTimeParser().
            ParserElement[] parsers = new ParserElement[2];
            br2 builder = new br2(19);
            builder.v('T');
            builder.b(timeElementParser());
            builder.z(ParserElement.of(offsetElement().b));
            parsers[0] = builder.s0();
            br2 builder2 = new br2(19);
            // dateOptionalTimeParser is assigned only below, so this call builds its own instance;
            // dateTimeParser therefore holds a different object from the dateOptionalTimeParser
            // field.
            parsers[1] = ParserElement.of(dateOptionalTimeParser().b);
            builder2.l(parsers);
            dateTimeParserValue = builder2.r0();
        }
        dateTimeParser = dateTimeParserValue;
        dateOptionalTimeParser = dateOptionalTimeParser();
        JodaFormatter localDateOptionalTimeParserValue = IsoFormatters.localDateOptionalTimeParser;
        // Resembles dateOptionalTimeParser but passes the time parser to b() instead of z(), omits
        // the offset element, and ends with e().
        if (localDateOptionalTimeParserValue == null) {
            br2 builder = new br2(19);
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
     * Returns the stored weekyear element, or builds one while the field is unset, as during the
     * field initializer that first calls it.
     */
    public static JodaFormatter weekyearElement() {
        JodaFormatter formatter = IsoFormatters.weekyearElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.A(FieldType.WEEKYEAR, 4, 9);
            formatter = builder.r0();
        }
        return formatter;
    }

    /**
     * Same pattern as weekyearElement for YEAR; shared by yearMonth, yearMonthDay, ordinalDate and
     * the calendar and ordinal branches of dateElementParser.
     */
    public static JodaFormatter yearElement() {
        JodaFormatter formatter = IsoFormatters.yearElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.A(FieldType.YEAR, 4, 9);
            formatter = builder.r0();
        }
        return formatter;
    }

    /**
     * Passes YEAR, MONTH_OF_YEAR and DAY_OF_MONTH to the builder directly instead of reusing
     * yearElement(), monthElement() and dayOfMonthElement(), so changes to those do not reach the
     * basic formats.
     */
    public static JodaFormatter basicDate() {
        JodaFormatter formatter = basicDate;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.A(FieldType.YEAR, 4, 4);
            builder.t(FieldType.MONTH_OF_YEAR, 2);
            builder.t(FieldType.DAY_OF_MONTH, 2);
            formatter = builder.r0();
        }
        return formatter;
    }

    /**
     * Same approach as basicDate, with DAY_OF_YEAR after the year, again without reusing the
     * shared elements.
     */
    public static JodaFormatter basicOrdinalDate() {
        JodaFormatter formatter = basicOrdinalDate;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.A(FieldType.YEAR, 4, 4);
            builder.t(FieldType.DAY_OF_YEAR, 3);
            formatter = builder.r0();
        }
        return formatter;
    }

    /**
     * Called from the static block after basicTime is stored, so it composes the shared basicTime
     * with literalTElement().
     */
    public static JodaFormatter basicTTime() {
        JodaFormatter formatter = basicTTime;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.b(literalTElement());
            builder.b(basicTime());
            formatter = builder.r0();
        }
        return formatter;
    }

    public static JodaFormatter basicTTimeNoMillis() {
        JodaFormatter formatter = basicTTimeNoMillis;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.b(literalTElement());
            builder.b(basicTimeNoMillis());
            formatter = builder.r0();
        }
        return formatter;
    }

    /**
     * Builds its own ZoneOffsetElement with arguments that differ from offsetElement(), so the
     * basic and extended time formats do not share offset handling.
     */
    public static JodaFormatter basicTime() {
        JodaFormatter formatter = basicTime;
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

    /**
     * Repeats basicTime's steps except the '.' and SECOND_OF_DAY calls.
     */
    public static JodaFormatter basicTimeNoMillis() {
        JodaFormatter formatter = basicTimeNoMillis;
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

    /**
     * Passes the 'W' character between WEEKYEAR and WEEK_OF_WEEKYEAR, whereas the extended week
     * format gets "-W" through weekElement().
     */
    public static JodaFormatter basicWeekDate() {
        JodaFormatter formatter = basicWeekDate;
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
     * Three ParserElements go to builder.l(): year followed by a nested month and day-of-month
     * part, weekyear and week with a day-of-week part, and year with day of year. Each branch gets
     * its own builder.
     */
    public static JodaFormatter dateElementParser() {
        JodaFormatter formatter = dateElementParser;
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
     * After initialization this returns the stored parser; during initialization, the call at the
     * dateTimeParser step and the field assignment each build a separate instance.
     */
    public static JodaFormatter dateOptionalTimeParser() {
        JodaFormatter formatter = IsoFormatters.dateOptionalTimeParser;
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

    /**
     * Like the other single-field elements, its first call comes from its own field initializer,
     * so the build branch runs then and the stored instance serves every later call.
     */
    public static JodaFormatter dayOfMonthElement() {
        JodaFormatter formatter = IsoFormatters.dayOfMonthElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.v('-');
            builder.r(FieldType.DAY_OF_MONTH, 2, 2);
            formatter = builder.r0();
        }
        return formatter;
    }

    public static JodaFormatter dayOfWeekElement() {
        JodaFormatter formatter = IsoFormatters.dayOfWeekElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.v('-');
            builder.r(FieldType.DAY_OF_WEEK, 1, 1);
            formatter = builder.r0();
        }
        return formatter;
    }

    /**
     * Used by ordinalDate and by the ordinal branch of dateElementParser.
     */
    public static JodaFormatter dayOfYearElement() {
        JodaFormatter formatter = IsoFormatters.dayOfYearElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.v('-');
            builder.r(FieldType.DAY_OF_YEAR, 3, 3);
            formatter = builder.r0();
        }
        return formatter;
    }

    /**
     * Its builder gets only the HOUR_OF_DAY step, while minuteElement and secondElement first pass
     * ':'.
     */
    public static JodaFormatter hourElement() {
        JodaFormatter formatter = IsoFormatters.hourElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.r(FieldType.HOUR_OF_DAY, 2, 2);
            formatter = builder.r0();
        }
        return formatter;
    }

    /**
     * Chains the three shared hour, minute and second elements; its first build happens at the
     * hourMinuteSecond assignment.
     */
    public static JodaFormatter hourMinuteSecond() {
        JodaFormatter formatter = IsoFormatters.hourMinuteSecond;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.b(hourElement());
            builder.b(minuteElement());
            builder.b(secondElement());
            formatter = builder.r0();
        }
        return formatter;
    }

    /**
     * The inner fallback runs only if fractionElement is unset; the static block stores that field
     * before first calling this method, so the shared fraction is used.
     */
    public static JodaFormatter hourMinuteSecondFraction() {
        JodaFormatter formatter = IsoFormatters.hourMinuteSecondFraction;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.b(hourElement());
            builder.b(minuteElement());
            builder.b(secondElement());
            JodaFormatter fraction = IsoFormatters.fractionElement;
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

    /**
     * Builds its own '.' and SECOND_OF_DAY steps with arguments 3, 3 instead of reusing
     * fractionElement, which passes 3, 9.
     */
    public static JodaFormatter hourMinuteSecondMillis() {
        JodaFormatter formatter = IsoFormatters.hourMinuteSecondMillis;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.b(hourElement());
            builder.b(minuteElement());
            builder.b(secondElement());
            builder.v('.');
            builder.u(FieldType.SECOND_OF_DAY, 3, 3);
            formatter = builder.r0();
        }
        return formatter;
    }

    /**
     * Most T-joined formats get the 'T' from here, though several parsers pass 'T' to their
     * builder directly.
     */
    public static JodaFormatter literalTElement() {
        JodaFormatter formatter = IsoFormatters.literalTElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.v('T');
            formatter = builder.r0();
        }
        return formatter;
    }

    /**
     * Passes ':' before MINUTE_OF_HOUR; secondElement follows the same steps for SECOND_OF_MINUTE.
     */
    public static JodaFormatter minuteElement() {
        JodaFormatter formatter = IsoFormatters.minuteElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.v(':');
            builder.r(FieldType.MINUTE_OF_HOUR, 2, 2);
            formatter = builder.r0();
        }
        return formatter;
    }

    /**
     * Passes '-' before MONTH_OF_YEAR, as the day elements do for their fields.
     */
    public static JodaFormatter monthElement() {
        JodaFormatter formatter = IsoFormatters.monthElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.v('-');
            builder.r(FieldType.MONTH_OF_YEAR, 2, 2);
            formatter = builder.r0();
        }
        return formatter;
    }

    /**
     * Built from a ZoneOffsetElement with different arguments from the basic time formats, and
     * stored in the static block before any extended time format asks for it.
     */
    public static JodaFormatter offsetElement() {
        JodaFormatter formatter = IsoFormatters.offsetElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.o(new ZoneOffsetElement(4, "Z", "Z", true));
            formatter = builder.r0();
        }
        return formatter;
    }

    /**
     * Reads the field by simple name, which is legal inside a method and sees null until the
     * static block assigns it.
     */
    public static JodaFormatter ordinalDate() {
        JodaFormatter formatter = ordinalDate;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.b(yearElement());
            builder.b(dayOfYearElement());
            formatter = builder.r0();
        }
        return formatter;
    }

    public static JodaFormatter secondElement() {
        JodaFormatter formatter = IsoFormatters.secondElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.v(':');
            builder.r(FieldType.SECOND_OF_MINUTE, 2, 2);
            formatter = builder.r0();
        }
        return formatter;
    }

    /**
     * During initialization, time is already assigned whenever this runs, so the stored time is
     * used; the inner fallback repeats the time step of the static block.
     */
    public static JodaFormatter tTime() {
        JodaFormatter formatter = tTime;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.b(literalTElement());
            JodaFormatter timeValue = time;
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

    /**
     * Same shape as tTime, using timeNoMillis and its hourMinuteSecond-plus-offset fallback.
     */
    public static JodaFormatter tTimeNoMillis() {
        JodaFormatter formatter = tTimeNoMillis;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.b(literalTElement());
            JodaFormatter timeValue = timeNoMillis;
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
     * The '.' and ',' builders yield two ParserElements passed to l(), and the resulting separator
     * is shared by the second, minute and hour fraction steps.
     */
    public static JodaFormatter timeElementParser() {
        JodaFormatter formatter = timeElementParser;
        if (formatter == null) {
            br2 builder = new br2(19);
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
            // Only a non-null separator leads to the composed parser; otherwise the message goes
            // to Errors.illegalArgument.
            if (separator != null) {
                secondFractionBuilder.m(null, separator);
                secondFractionBuilder.u(FieldType.SECOND_OF_DAY, 1, 9);
                secondBuilder.z(secondFractionBuilder.s0());
                // Each array holds the finer level's element, a separator-led MINUTE_OF_DAY or
                // HOUR_OF_DAY element, and null; the seconds level gets its SECOND_OF_DAY element
                // through z() instead.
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
                // Returned directly without touching the field, which the static block assigns
                // from this result.
                return hourBuilder.r0();
            }
            Errors.illegalArgument("No parser supplied");
            return null;
        }
        return formatter;
    }

    /**
     * Passes the two-character string "-W" through x() rather than a single character.
     */
    public static JodaFormatter weekElement() {
        JodaFormatter formatter = IsoFormatters.weekElement;
        if (formatter == null) {
            br2 builder = new br2(19);
            builder.x("-W");
            builder.r(FieldType.WEEK_OF_WEEKYEAR, 2, 2);
            formatter = builder.r0();
        }
        return formatter;
    }
}
