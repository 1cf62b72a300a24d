package app.geometry

/**
 * A body's place for an observer. Angles in radians; [distance] in km; [phaseAngle] is the
 * elongation from the sun, 0 to 2π over the synodic month (π at full moon); [illumination] is the
 * lit fraction of the disc in percent.
 */
class BodyPosition(
    val azimuth: Double,
    val altitude: Double,
    val rightAscension: Double,
    val declination: Double,
    val distance: Double,
    val phaseAngle: Double,
    val illumination: Double,
)
