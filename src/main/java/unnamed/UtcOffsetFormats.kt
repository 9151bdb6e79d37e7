package unnamed

import kotlinx.datetime.UtcOffset
import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.alternativeParsing
import kotlinx.datetime.format.char
import kotlinx.datetime.format.optional

// kotlinx-datetime's UTC-offset format builders (SwitchedLambda's kinds 19–27) over the real library.

/**
 * kotlinx-datetime's DateTimeFormatBuilder.WithUtcOffset under the name SwitchedLambda's format kinds take; as an
 * Encoder (AbstractDateTimeFormatBuilder) its encoder, which constant parts are written to, is itself.
 */
class Writer(@JvmField val builder: DateTimeFormatBuilder.WithUtcOffset) : Encoder {
    override fun getEncoder() = this

    /** Appends a constant part (chars). */
    fun write(token: Token) = builder.chars(token.text)

    companion object {
        @JvmStatic fun writeHour(writer: Writer) = writer.builder.offsetHours()

        @JvmStatic fun writeMinute(writer: Writer) = writer.builder.offsetMinutesOfHour()

        @JvmStatic fun writeSecond(writer: Writer) = writer.builder.offsetSecondsOfMinute()
    }
}

/** A constant part of a format (kotlinx-datetime's ConstantFormatStructure). */
class Token(@JvmField val text: String)

/** kotlinx-datetime's optional and char format builders. */
object Serializer {
    /** An optional part (written as ifZero when all its fields are zero); block builds it. */
    @JvmStatic fun writeField(writer: Writer, ifZero: String, block: Function) =
        writer.builder.optional(ifZero) { block.invoke(Writer(this)) }

    @JvmStatic fun writeChar(writer: Writer, c: Char) = writer.builder.char(c)
}

/** UtcOffset's ISO (±hh:mm[:ss]) and ISO_BASIC (±hh[mm[ss]]) formats: Z for zero, z accepted too when parsing. */
object UtcOffsetFormats {
    @JvmField val ISO = format(19, 20)
    @JvmField val ISO_BASIC = format(21, 22)

    private fun format(lowerZ: Int, main: Int) = UtcOffset.Format {
        alternativeParsing({ SwitchedLambda(lowerZ).invoke(Writer(this)) }) { SwitchedLambda(main).invoke(Writer(this)) }
    }
}
