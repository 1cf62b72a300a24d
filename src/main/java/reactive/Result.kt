package reactive

/** The value a background task hands to its subscriber. */
class Result(val data: Any?)
