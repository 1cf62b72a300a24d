package app.adapter2

/** The same row view under the name some adapters use. */
typealias InflatedBinding = SingleChoiceItemBinding
