package org.lanvevel.marxist.network.model

import kotlinx.serialization.Serializable

/** A WordPress category or tag (the fields id,name). */
@Serializable
data class TermDTO(val id: Int, val name: String)
