/*
 * Base for walk states that yield files under root one at a time, with null once they run out.
 */
package util.filewalk

import java.io.File

abstract class DirectoryState(val root: File) {
    abstract fun nextFile(): File?
}
