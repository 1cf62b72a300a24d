/*
 * Yields a directory's entries first and the directory itself last, giving a post-order walk
 * driven by FileTreeWalkIterator. It reports to the walk's onEnter, onFail and onLeave callbacks.
 */
package util.filewalk

import java.io.File
import kotlin.io.AccessDeniedException

class BottomUpDirectoryNode(val walkIterator: FileTreeWalkIterator,
    rootDir: File) : DirectoryNode(rootDir) {
    // true once the directory itself has been returned after its children
    var state = false
    var fileList: Array<out File>? = null

    var fileIndex = 0
    var failed = false

    override fun nextFile(): File? {
        // The directory is listed on the first call only. If onEnter returns false it is skipped
        // with no listing and no onLeave. A null listing calls onFail once, and root is still
        // returned afterwards.
        if (!failed && fileList == null) {
            if (walkIterator.walk.onEnter?.invoke(root) == false) {
                return null
            }
            fileList = root.listFiles()
            if (fileList == null) {
                walkIterator.walk.onFail?.invoke(root, AccessDeniedException(root))
                failed = true
            }
        }
        val list = fileList
        if (list != null && fileIndex < list.size) {
            return list[fileIndex++]
        }
        if (!state) {
            state = true
            return root
        }
        // This is reached on the call after root is returned, and the iterator then pops this
        // node.
        walkIterator.walk.onLeave?.invoke(root)
        return null
    }
}
