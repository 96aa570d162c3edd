/*
 * Converts LocationData to and from a map of world, coordinates and rotation, with keys kept in
 * insertion order.
 */
package at.gallatec.armortrimedit.libs.minecraftutils.yaml.serializer.location

import at.gallatec.armortrimedit.libs.minecraftutils.yaml.serializer.ConfigSerializer

class LocationSerializer : ConfigSerializer<LocationData> {

    override fun serialize(value: LocationData): Any {
        return linkedMapOf(
            "world" to value.world,
            "x" to value.x,
            "y" to value.y,
            "z" to value.z,
            "yaw" to value.yaw,
            "pitch" to value.pitch
        )
    }

    override fun deserialize(data: Any): LocationData {
        // Input that is not a map, or a world that is missing or not a string, fails with
        // IllegalStateException.
        val map = data as? Map<*, *> ?: error("Invalid data for LocationData: $data")
        val world = map["world"] as? String ?: error("Missing world")

        val x = (map["x"] as Number).toDouble()
        val y = (map["y"] as Number).toDouble()
        val z = (map["z"] as Number).toDouble()

        val yaw = (map["yaw"] as Number).toFloat()
        val pitch = (map["pitch"] as Number).toFloat()

        return LocationData(world, x, y, z, yaw, pitch)
    }
}
