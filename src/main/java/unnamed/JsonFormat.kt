package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/** kotlinx.serialization's Json under the graph's name: a real Json made from these settings. */
open class JsonFormat(@JvmField val configuration: JsonSettings, @JvmField val serializersModule: SerializerRegistry) {
    val json = Json {
        encodeDefaults = configuration.encodeDefaults
        ignoreUnknownKeys = configuration.ignoreUnknownKeys
        isLenient = configuration.isLenient
        namingStrategy = configuration.policy.naming
        explicitNulls = configuration.strictMode
        serializersModule = this@JsonFormat.serializersModule.module
    }

    companion object {
        @JvmField
        val DEFAULT = JsonFormat(JsonSettings(false, false, false, JsonPolicy(null), true), SerializerRegistry(EmptySerializersModule()))
    }
}

/** Json's implementation class, made from custom settings. */
class ConfiguredJson(configuration: JsonSettings, module: SerializerRegistry) : JsonFormat(configuration, module)

/** Json's configuration, with the settings that the graph reads or sets. */
class JsonSettings(
    val encodeDefaults: Boolean, val ignoreUnknownKeys: Boolean, val isLenient: Boolean,
    @JvmField val policy: JsonPolicy, @JvmField val strictMode: Boolean
)

/** Json's naming policy for property names (none by default). */
class JsonPolicy(val naming: JsonNamingStrategy?)

/** kotlinx.serialization's SerializersModule under the graph's name. */
class SerializerRegistry(val module: SerializersModule)
