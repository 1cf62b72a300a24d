/*
 * Three choices, one for each palette colour that enabled views may take.
 */
package app.theme

/** Which palette colour [ColorSchemeHolder.createColorStateList] gives enabled views. */
enum class ColorVariant {
    PRIMARY,
    SECONDARY,
    ERROR
}
