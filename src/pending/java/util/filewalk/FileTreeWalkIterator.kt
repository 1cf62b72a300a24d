/*
 * Walks a file tree lazily using a stack of per-directory states. computeNext pulls from the top
 * state, pops it when it returns null, and pushes a new state for each subdirectory it may enter.
 * The walk's direction picks the node type for every directory, including nested ones.
 */
package util.filewalk

import java.io.File
import java.util.ArrayDeque
import kotlin.io.FileTreeWalk

class FileTreeWalkIterator(val walk: FileTreeWalk) : AbstractIterator<File>() {
    val stack = ArrayDeque<DirectoryState>()

    init {
        // A start that is neither a directory nor a file, such as a missing path, ends iteration
        // before any file is returned.
        if (walk.start.isDirectory) {
            stack.push(directoryState(walk.start))
        }
        else if (walk.start.isFile) {
            stack.push(SingleFileState(walk.start))
        }
        else {
            done()
        }
    }

    override fun computeNext() {
        var nextFile: File? = null
        while (true) {
            val state = stack.peek()
            if (state == null) {
                nextFile = null
                break
            }
            nextFile = state.nextFile()
            if (nextFile == null) {
                // When a state runs out, the loop resumes with its parent, so an empty stack means
                // the walk is over.
                stack.pop()
                continue
            }
            // descend only into directories other than the current root and within the depth limit
            if (nextFile == state.root || !nextFile.isDirectory() || stack.size >= walk.maxDepth) {
                break
            }
            // With maxDepth 1 the stack already holds one state here, so no child directory is
            // entered. For top-down the pushed node first returns its own root, which matches the
            // root check and is returned.
            stack.push(directoryState(nextFile))
        }

        if (nextFile != null) {
            setNext(nextFile)
        }
        else {
            done()
        }
    }

    fun directoryState(rootDir: File): DirectoryNode = when (walk.direction) {
        FileWalkDirection.TOP_DOWN -> TopDownDirectoryNode(this, rootDir)
        FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryNode(this, rootDir)
    }
}
