/*
 * Yields a directory before its entries, giving a pre-order walk, and lists the directory only
 * when the first child is asked for.
 */
package util.filewalk

import java.io.File
import kotlin.io.AccessDeniedException

class TopDownDirectoryNode(val walkIterator: FileTreeWalkIterator,
    rootDir: File) : DirectoryNode(rootDir) {
    // true once the directory itself has been returned before its children
    var state = false
    var fileList: Array<out File>? = null

    var fileIndex = 0

    override fun nextFile(): File? {
        // The first call consults onEnter. If it returns false, null is returned without listing
        // or onLeave, and the iterator pops this node.
        if (!state) {
            if (walkIterator.walk.onEnter?.invoke(root) != false) {
                state = true
                return root
            }
            else {
                return null
            }
        }
        else {
            val list = fileList
            // Once every entry has been returned, onLeave fires once and null ends this node.
            if (list != null && fileIndex >= list.size)
                    {
                walkIterator.walk.onLeave?.invoke(root)
                return null
            }
            else {
                var rootFiles = fileList
                // A null listing reports onFail, then falls through to the empty case below, which
                // calls onLeave and returns null.
                if (rootFiles == null) {
                    rootFiles = root.listFiles()
                    fileList = rootFiles
                    if (rootFiles == null) {
                        walkIterator.walk.onFail?.invoke(root, AccessDeniedException(root))
                    }
                }
                // An empty or unreadable directory ends right after returning itself, with onLeave
                // called.
                if (rootFiles.isNullOrEmpty()) {
                    walkIterator.walk.onLeave?.invoke(root)
                    return null
                }
                else {
                    return rootFiles[fileIndex++]
                }
            }
        }
    }
}
