package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.List
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Place
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Share

/** Material's outlined icons under the names the decompiled files use (icons.outlined.List). */
object h44 { @JvmStatic fun m() = vn2(Icons.AutoMirrored.Outlined.List) }

/** Icons.Outlined.FavoriteBorder under the name the decompiled files use. */
object ia0 { @JvmStatic fun u() = vn2(Icons.Outlined.FavoriteBorder) }

/** Icons.Outlined.Refresh under the name the decompiled files use. */
object m14 { @JvmStatic fun u() = vn2(Icons.Outlined.Refresh) }

/** Icons.Outlined.CheckCircle under the name the decompiled files use. */
object l14 { @JvmStatic fun j() = vn2(Icons.Outlined.CheckCircle) }

/** Icons.Outlined.Settings under the name the decompiled files use. */
object yl7 { @JvmStatic fun A() = vn2(Icons.Outlined.Settings) }

/** Icons.Outlined.Edit under the name the decompiled files use. */
object s84 { @JvmStatic fun n() = vn2(Icons.Outlined.Edit) }

/** Icons.Outlined.Notifications under the name the decompiled files use. */
object jz5 { @JvmStatic fun k() = vn2(Icons.Outlined.Notifications) }

/** Icons.Outlined.Share under the name the decompiled files use. */
object p14 { @JvmStatic fun t() = vn2(Icons.Outlined.Share) }

/** Icons.Outlined.Place (language) and Kotlin's emitAll (l) under the name the decompiled files use. */
object w5 {
    @JvmStatic fun s() = vn2(Icons.Outlined.Place)

    suspend fun l(collector: ry1, flow: kotlinx.coroutines.flow.Flow<Any?>) = flow.collect { collector.m(it) }
}

/** Icons.Outlined.KeyboardArrowDown (download) and Room's query flow (o) under the name the decompiled files use. */
object q50 {
    @JvmStatic fun t() = vn2(Icons.Outlined.KeyboardArrowDown)

    /** The query's result, again each time one of the tables changes. */
    fun o(db: zm5, tables: Array<String>, query: ws5) = RoomFlows.createFlow(db, tables, query)
}

/** Caches of icons built once: b50.r Outlined.Book, lv.u Outlined.History (au2.l holds Outlined.Link). */
object b50 { @JvmField var r: vn2? = null }

/** See b50. */
object lv { @JvmField var u: vn2? = null }
