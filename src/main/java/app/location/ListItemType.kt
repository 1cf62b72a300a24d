/*
 * Prefix for the location list's row ids.
 */
package app.location

/** Id prefixes of the location list's rows; a line row's id is LINE followed by the location's id. */
enum class ListItemType {
    /**
     * E.g. location id 7 gives the row id "LINE7".
     */
    LINE,
}
