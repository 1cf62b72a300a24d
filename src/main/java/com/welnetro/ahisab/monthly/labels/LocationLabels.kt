/*
 * A single shared string constant, matched against the horizontal widget's location choices.
 */
package com.welnetro.ahisab.monthly.labels

object LocationLabels {
    /** Part of the horizontal widget's location choices that put the info bar at the bottom. */
    const val MARKER = "bottom"
}
