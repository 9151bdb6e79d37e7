/*
 * Wrapper whose required books array decodes into BookDTO items; an empty array gives an empty
 * list.
 */
package org.lanvevel.marxist.network.model

import kotlinx.serialization.Serializable

@Serializable
data class BooksResponseDTO(
    val books: List<BookDTO>
)
