package unnamed

/** Builds a formatter on first use (a merged Function0; kind 24, the only one called, is the ISO date-time formatter). */
class FormatterFactory(@JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = IsoFormatters.dateTime
}
