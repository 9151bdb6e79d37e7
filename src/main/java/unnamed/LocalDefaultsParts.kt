package unnamed

import androidx.compose.ui.unit.Density
import kotlin.jvm.internal.Reflection
import kotlinx.datetime.serializers.DayBasedDateTimeUnitSerializer
import kotlinx.datetime.serializers.MonthBasedDateTimeUnitSerializer
import kotlinx.datetime.serializers.TimeBasedDateTimeUnitSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind

// What LocalDefaults' kinds are made of (Compose ui's composition-local defaults, kotlinx-datetime's unit
// serializers), in the form the app's Java calls.

/** Compose ui's noLocalProvidedFor: a composition local read where none was provided. */
object Locals {
    @JvmStatic fun missing(name: String): Nothing = throw IllegalStateException("CompositionLocal $name not present")
}

/** A composition local's default value: an object of its own, where nothing was provided. */
class DefaultLocalValue

/** Kotlin's KotlinNothingValueException: a call that returns Nothing returned. */
class DefaultProviderException(@JvmField val kind: Int) : RuntimeException()

object Reflections {
    @JvmField val INSTANCE = Reflection()
}

class DayBasedSerializer private constructor() {
    companion object { @JvmField val INSTANCE: KSerializer<*> = DayBasedDateTimeUnitSerializer }
}

class MonthBasedSerializer private constructor() {
    companion object { @JvmField val INSTANCE: KSerializer<*> = MonthBasedDateTimeUnitSerializer }
}

class TimeBasedSerializer private constructor() {
    companion object { @JvmField val INSTANCE: KSerializer<*> = TimeBasedDateTimeUnitSerializer }
}

/** The built-in serializers' descriptors. */
class PrimitiveSerializers private constructor() {
    companion object {
        @JvmField val INT_SERIALIZER: SerialDescriptor = Int.serializer().descriptor
    }
}

/** The kinds of structure a descriptor describes. */
object Kind {
    @JvmField val CLASS = StructureKind.CLASS
}

object ArrayUtils {
    @JvmStatic fun toList(items: Array<Any?>): List<Any?> = items.toList()
}

object Densities {
    /** One pixel a dp, text unscaled. */
    @JvmField val DEFAULT = Density(1f)
}

/** Serializable types whose serializer a lazy default gives. */
@Serializable class Companion

@Serializable class SerializableType
