/*
 * Holds one ConfigSerializer per exact class; registering a class again replaces its earlier
 * serializer.
 */
package at.gallatec.armortrimedit.libs.minecraftutils.yaml.serializer

object SerializerRegistry {

    private val serializers = mutableMapOf<Class<*>, ConfigSerializer<*>>()

    fun <T : Any> register(type: Class<T>, serializer: ConfigSerializer<T>) {
        serializers[type] = serializer
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(type: Class<T>): ConfigSerializer<T>? {
        // Lookup matches the exact class only, so a subclass without its own entry gets null.
        return serializers[type] as? ConfigSerializer<T>
    }
}
