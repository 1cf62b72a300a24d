/*
 * Aliases create no new type; values pass freely between all three names.
 */
package app.adapter2

/** The same row view under the names some adapters use. */
typealias InflatedBinding = SingleChoiceItemBinding

typealias BindingView = SingleChoiceItemBinding
