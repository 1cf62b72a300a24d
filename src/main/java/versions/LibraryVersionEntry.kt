package versions

/** A library's name and version, as a version component reports them. */
class LibraryVersionEntry(val libraryName: String, val version: String)
