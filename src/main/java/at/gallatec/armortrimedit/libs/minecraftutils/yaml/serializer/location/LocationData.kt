package at.gallatec.armortrimedit.libs.minecraftutils.yaml.serializer.location

/**
 * A position and facing in a world named by its name, as LocationSerializer writes it.
 */
data class LocationData(
    val world: String,
    val x: Double,
    val y: Double,
    val z: Double,
    val yaw: Float,
    val pitch: Float
)
