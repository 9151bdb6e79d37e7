package unnamed

import org.lanvevel.marxist.network.model.BooksResponseDTO
import org.lanvevel.marxist.network.model.PostDTO
import org.lanvevel.marxist.network.model.TermDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The WordPress REST API's posts. */
interface ContentApi {
    @GET("posts")
    suspend fun getPosts(@Query("per_page") perPage: Int): Response<List<PostDTO>>
}

/** The WordPress REST API's categories and tags, and the books catalogue. */
interface RemoteApi {
    @GET("categories")
    suspend fun getCategories(@Query("per_page") perPage: Int): List<TermDTO>

    @GET("tags")
    suspend fun getTags(@Query("per_page") perPage: Int): List<TermDTO>

    /** The tags of post [id], only their id and name when [fields] says so. */
    @GET("tags")
    suspend fun getItems(@Query("_fields") fields: String, @Query("page") page: Int, @Query("post") id: Int): Response<List<TermDTO>>

    @GET("books")
    suspend fun getBooks(): Response<BooksResponseDTO>
}

/** ItemFetcher's service is the taxonomy API. */
typealias ApiRetrofit = RemoteApi
