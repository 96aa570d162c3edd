/*
 * Contract for turning one type into plain YAML data and back.
 */
package at.gallatec.armortrimedit.libs.minecraftutils.yaml.serializer

interface ConfigSerializer<T : Any> {
    fun serialize(value: T): Any
    fun deserialize(data: Any): T
}
