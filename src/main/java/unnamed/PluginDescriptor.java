package unnamed;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/** kotlinx-serialization's descriptor of a plugin-generated serializer (internal to Kotlin, public to Java). */
public final class PluginDescriptor extends PluginGeneratedSerialDescriptor implements Descriptor {
    public PluginDescriptor(String serialName, GeneratedTypeSerializer serializer, int elementsCount) {
        super(serialName, serializer, elementsCount);
    }
}
