/*
 * Declaration order fixes the ordinals: LIST 0, ADD 1, MORE 2.
 */
package app.color.dialog

/**
 * What the colour dialog shows: the given colours (LIST), the user's own colours (MORE), or the
 * picker that adds one (ADD).
 */
enum class ColorDialogState {
    LIST,
    ADD,
    MORE
}
