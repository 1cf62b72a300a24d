/*
 * A two-value switch between the picker's hour layouts.
 */
package app.toggle

/** Clock format of a time picker: 24-hour wheels, or 1-12 hours with an am/pm wheel. */
enum class TimeFormat {
    HOURS_24,
    HOURS_12
}
