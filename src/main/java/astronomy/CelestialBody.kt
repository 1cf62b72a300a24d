/*
 * A one-value enum, so the moon is the only body that can be named.
 */
package astronomy

/** The bodies [app.geometry.MoonPhaseCalculator.position] can place. */
enum class CelestialBody {
    MOON
}
