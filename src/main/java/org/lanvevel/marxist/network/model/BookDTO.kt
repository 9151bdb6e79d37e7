/*
 * One book entry in the books response. No field has a default, so JSON missing any field fails to
 * decode.
 */
package org.lanvevel.marxist.network.model

import kotlinx.serialization.Serializable

@Serializable
data class BookDTO(
    val title: String,
    val date: String,
    val bookid: String,
    val image: String,
    val epub: String
)
