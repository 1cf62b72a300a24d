package app.color.dialog

/** What the colour dialog shows: the list of colours, or the picker that adds one. */
enum class ColorListMode {
    LIST,
    ADD
}
