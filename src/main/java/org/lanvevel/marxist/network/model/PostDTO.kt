package org.lanvevel.marxist.network.model

import kotlinx.serialization.Serializable

/** A post as the WordPress REST API sends it (the fields the app keeps). */
@Serializable
data class PostDTO(
    val id: Int,
    val date: String? = null,
    val slug: String? = null,
    val title: RenderedDTO? = null,
    val content: RenderedDTO? = null,
    val excerpt: RenderedDTO? = null,
    val tags: List<Int> = emptyList(),
    val categories: List<Int> = emptyList()
)

/** A WordPress text field: its HTML in rendered. */
@Serializable
data class RenderedDTO(val rendered: String)
