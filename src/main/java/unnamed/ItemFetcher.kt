/*
 * Requests id and name fields for a page and id; null unless response.a.y holds.
 */
package unnamed

class ItemFetcher(private val service: ApiRetrofit) {
    suspend fun fetchById(id: Int, page: Int): Any? {
        val response = service.getItems("id,name", page, id)
        if (!response.a.y) {
            return null
        }
        return response.b
    }
}
