package unnamed

import androidx.compose.foundation.layout.wrapContentHeight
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
object h44 {
    @JvmStatic fun m() = vn2(Icons.AutoMirrored.Outlined.List)

    /** kotlinx-datetime's concat: the parsers one after another. */
    @JvmStatic fun a(parsers: List<*>): rq4 = parsers.foldRight(rq4(emptyList<Any?>(), emptyList<Any?>())) { p, rest -> (p as rq4).then(rest) }

    /** The secondary style of a scheme (Material defaults). */
    @JvmStatic fun j(scheme: qg0) = cb4(scheme)
}

/** Icons.Outlined.FavoriteBorder under the name the decompiled files use. */
object ia0 {
    @JvmStatic fun u() = vn2(Icons.Outlined.FavoriteBorder)

    /** A new CompletableDeferred. */
    @JvmStatic fun e() = DeferredResult()
}

/** Icons.Outlined.Refresh under the name the decompiled files use. */
object m14 {
    @JvmStatic fun u() = vn2(Icons.Outlined.Refresh)

    /** value sp as a packed TextUnit (type 1 in the high half). */
    @JvmStatic fun v(value: Double) = (1L shl 32) or (value.toFloat().toRawBits().toLong() and 0xffffffffL)
}

/** Icons.Outlined.CheckCircle under the name the decompiled files use. */
object l14 { @JvmStatic fun j() = vn2(Icons.Outlined.CheckCircle) }

/** Icons.Outlined.Settings under the name the decompiled files use. */
object yl7 {
    @JvmStatic fun A() = vn2(Icons.Outlined.Settings)

    /** The rectangle shape. */
    @JvmField val d: androidx.compose.ui.graphics.Shape = androidx.compose.ui.graphics.RectangleShape

    /** The cached Filled.Add icon. */
    @JvmField var g: vn2? = null
}

/** The cached Filled.Remove icon. */
object c34 { @JvmField var a: vn2? = null }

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
    fun o(db: RoomDatabaseBase, tables: Array<String>, query: ws5) = RoomFlows.createFlow(db, tables, query)
}

/** Caches of icons built once: b50.r Outlined.Book, lv.u Outlined.History (KotlinIntrinsics.l holds Outlined.Link). */
object b50 { @JvmField var r: vn2? = null }

/** See b50. */
object lv {
    @JvmField var u: vn2? = null
    @JvmField val s: androidx.compose.ui.Alignment.Vertical = androidx.compose.ui.Alignment.Top

    /** The wrap-content height modifier, aligned by alignment. */
    @JvmStatic fun Q(modifier: a34, alignment: androidx.compose.ui.Alignment.Vertical) =
        a34(modifier.wrapContentHeight(alignment))
}
