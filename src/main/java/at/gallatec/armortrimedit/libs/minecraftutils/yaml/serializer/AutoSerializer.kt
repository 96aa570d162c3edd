package at.gallatec.armortrimedit.libs.minecraftutils.yaml.serializer

object AutoSerializer {

    /**
     * Converts a value into plain strings, numbers, booleans, lists and string-keyed maps; any
     * other object becomes a map of its fields.
     */
    fun serialize(obj: Any?): Any? {
        return when (obj) {
            null -> null
            is String, is Number, is Boolean -> obj
            is List<*> -> obj.map { serialize(it) }
            is Map<*, *> -> obj.entries.associate { it.key.toString() to serialize(it.value) }
            else -> serializeObject(obj)
        }
    }

    /**
     * Walks up the class chain, so inherited fields are written too; a subclass field shadowing a
     * parent field of the same name gets overwritten by the parent's value.
     */
    private fun serializeObject(obj: Any): Map<String, Any?> {
        val result = linkedMapOf<String, Any?>()
        var clazz: Class<*>? = obj.javaClass
        while (clazz != null && clazz != Any::class.java) {
            for (field in clazz.declaredFields) {
                field.isAccessible = true
                result[field.name] = serialize(field.get(obj))
            }
            clazz = clazz.superclass
        }
        return result
    }

    /**
     * Simple types are returned uncast-checked, so a mismatch surfaces later as a
     * ClassCastException at the caller.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> deserialize(data: Any?, type: Class<T>): T {
        if (data == null) throw IllegalArgumentException("Cannot deserialize null into ${type.name}")

        if (isSimple(type)) {
            return data as T
        }

        // Lists only become arrays; a List field in a target class falls through to the Map check
        // and fails.
        if (data is List<*> && type.isArray) {
            val componentType = type.componentType
            val array = java.lang.reflect.Array.newInstance(componentType, data.size)
            data.forEachIndexed { i, v ->
                java.lang.reflect.Array.set(array, i, deserialize(v, componentType!!))
            }
            return array as T
        }

        if (data !is Map<*, *>) {
            error("Expected Map for ${type.name}, got ${data::class.java}")
        }

        // Map keys with no matching field are skipped silently, and fields absent from the map
        // keep their constructor defaults.
        val instance = createInstance(type)
        for ((key, value) in data) {
            val field = findField(type, key.toString()) ?: continue
            field.isAccessible = true
            // A null field, as serialize writes it, reads back as null.
            val fieldValue = value?.let { deserialize(it, field.type) }
            field.set(instance, fieldValue)
        }
        return instance as T
    }

    /**
     * Requires a zero-argument constructor; Kotlin data classes without defaults for every
     * parameter have none and fail here.
     */
    private fun createInstance(type: Class<*>): Any {
        val constructor = type.declaredConstructors.firstOrNull { it.parameterCount == 0 }
            ?: error("Class ${type.name} must have a no-arg constructor")
        constructor.isAccessible = true
        return constructor.newInstance()
    }

    private fun findField(type: Class<*>, name: String): java.lang.reflect.Field? {
        var clazz: Class<*>? = type
        while (clazz != null && clazz != Any::class.java) {
            try {
                return clazz.getDeclaredField(name)
            } catch (_: NoSuchFieldException) {
                clazz = clazz.superclass
            }
        }
        return null
    }

    private fun isSimple(type: Class<*>): Boolean =
        type.isPrimitive || type == String::class.java || Number::class.java.isAssignableFrom(type) || type == java.lang.Boolean::class.java
}
