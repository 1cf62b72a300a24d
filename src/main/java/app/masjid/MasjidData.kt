package app.masjid

import app.adapter2.BaseMenuItem

/**
 * A masjid found near a place: its id (what a tapped row reports), name, address and position, and
 * the place's search methods and types as the search service gives them.
 */
data class MasjidData(
    val id: String,
    val name: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val methods: List<String>,
    val types: List<String>,
) : BaseMenuItem()
