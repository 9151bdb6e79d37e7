package unnamed.serial

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor

// kotlinx.serialization's ClassSerialDescriptorBuilder and SerialDescriptorImpl under the names LocalDefaults uses
// (a package of their own: unnamed holds other types by these names).

/** The elements of a descriptor being built, by name (elements) and descriptor. */
class Builder(@JvmField val serialName: String) {
    @JvmField val elements = mutableListOf<String>()
    private val descriptors = mutableListOf<SerialDescriptor>()

    fun element(name: String, descriptor: SerialDescriptor) {
        elements += name
        descriptors += descriptor
    }

    internal fun addTo(builder: kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder) =
        elements.forEachIndexed { i, name -> builder.element(name, descriptors[i]) }
}

/** The descriptor of a structure of kind with the builder's elements. */
@OptIn(SealedSerializationApi::class)
class ClassDescriptor(serialName: String, kind: SerialKind, elementsCount: Int, typeParameters: List<*>, builder: Builder) :
    SerialDescriptor by build(serialName, kind, typeParameters.map { it as SerialDescriptor }.toTypedArray(), builder)

@OptIn(InternalSerializationApi::class)
private fun build(serialName: String, kind: SerialKind, parameters: Array<SerialDescriptor>, builder: Builder) =
    if (kind == StructureKind.CLASS) buildClassSerialDescriptor(serialName, *parameters) { builder.addTo(this) }
    else buildSerialDescriptor(serialName, kind, *parameters) { builder.addTo(this) }
