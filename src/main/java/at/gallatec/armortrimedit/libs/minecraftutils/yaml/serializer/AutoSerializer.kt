package at.gallatec.armortrimedit.libs.minecraftutils.yaml.serializer

object AutoSerializer {

    /**
     * Converts a value into plain strings, numbers, booleans, lists and string-keyed maps; an array
     * becomes a list, an enum its name, and any other object a map of its non-static fields.
     */
    fun serialize(obj: Any?): Any? {
        return when (obj) {
            null -> null
            is String, is Number, is Boolean -> obj
            is Enum<*> -> obj.name
            is List<*> -> obj.map { serialize(it) }
            is Map<*, *> -> obj.entries.associate { it.key.toString() to serialize(it.value) }
            else -> if (obj.javaClass.isArray) List(java.lang.reflect.Array.getLength(obj)) { serialize(java.lang.reflect.Array.get(obj, it)) }
                else serializeObject(obj)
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
                if (java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
                field.isAccessible = true
                result[field.name] = serialize(field.get(obj))
            }
            clazz = clazz.superclass
        }
        return result
    }

    /**
     * Numbers are converted to the requested number type, as YAML reads them back as Integer,
     * Long or Double; other simple types are returned through an unchecked cast, so a mismatch
     * surfaces later as a ClassCastException at the caller.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> deserialize(data: Any?, type: Class<T>): T {
        if (data == null) throw IllegalArgumentException("Cannot deserialize null into ${type.name}")

        if (isSimple(type)) {
            if (data !is Number) return data as T
            return when (type) {
                Float::class.java, java.lang.Float::class.java -> data.toFloat()
                Long::class.java, java.lang.Long::class.java -> data.toLong()
                Int::class.java, java.lang.Integer::class.java -> data.toInt()
                Double::class.java, java.lang.Double::class.java -> data.toDouble()
                Short::class.java, java.lang.Short::class.java -> data.toShort()
                Byte::class.java, java.lang.Byte::class.java -> data.toByte()
                else -> data
            } as T
        }

        if (type.isEnum) {
            return type.enumConstants.first { (it as Enum<*>).name == data }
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
