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
import androidx.compose.ui.Modifier

/** Material's outlined icons (icons.outlined.List). */
object ListIconHelpers {
    @JvmStatic fun m() = VectorImage(Icons.AutoMirrored.Outlined.List)

    /** kotlinx-datetime's concat: the parsers one after another. */
    @JvmStatic fun a(parsers: List<*>): ParserStructure = parsers.foldRight(ParserStructure(emptyList<Any?>(), emptyList<Any?>())) { p, rest -> (p as ParserStructure).then(rest) }

    /** The secondary style of a scheme (Material defaults). */
    @JvmStatic fun j(scheme: SchemeColors) = SecondaryStyle(scheme)
}

/** Icons.Outlined.FavoriteBorder. */
object FavoriteIconHelpers {
    @JvmStatic fun u() = VectorImage(Icons.Outlined.FavoriteBorder)

    /** A new CompletableDeferred. */
    @JvmStatic fun e() = DeferredResult()
}

/** Icons.Outlined.Refresh. */
object RefreshIconHelpers {
    @JvmStatic fun u() = VectorImage(Icons.Outlined.Refresh)

    /** value sp as a packed TextUnit (type 1 in the high half). */
    @JvmStatic fun v(value: Double) = (1L shl 32) or (value.toFloat().toRawBits().toLong() and 0xffffffffL)
}

/** Icons.Outlined.CheckCircle. */
object CheckCircleIcon { @JvmStatic fun j() = VectorImage(Icons.Outlined.CheckCircle) }

/** Icons.Outlined.Settings. */
object SettingsIconAndShapes {
    @JvmStatic fun A() = VectorImage(Icons.Outlined.Settings)

    /** The rectangle shape. */
    @JvmField val d: androidx.compose.ui.graphics.Shape = androidx.compose.ui.graphics.RectangleShape

    /** The cached Filled.Add icon. */
    @JvmField var g: VectorImage? = null
}

/** The cached Filled.Remove icon. */
object RemoveIconCache { @JvmField var a: VectorImage? = null }

/** Icons.Outlined.Edit. */
object EditIcon { @JvmStatic fun n() = VectorImage(Icons.Outlined.Edit) }

/** Icons.Outlined.Notifications. */
object jz5 { @JvmStatic fun k() = VectorImage(Icons.Outlined.Notifications) }

/** Icons.Outlined.Share. */
object ShareIcon { @JvmStatic fun t() = VectorImage(Icons.Outlined.Share) }

/** Icons.Outlined.Place (language) and Kotlin's emitAll (l). */
object PlaceIconHelpers {
    @JvmStatic fun s() = VectorImage(Icons.Outlined.Place)

    suspend fun l(collector: EmitCollector, flow: kotlinx.coroutines.flow.Flow<Any?>) = flow.collect { collector.m(it) }
}

/** Icons.Outlined.KeyboardArrowDown (download) and Room's query flow (o). */
object ArrowDownIconHelpers {
    @JvmStatic fun t() = VectorImage(Icons.Outlined.KeyboardArrowDown)

    /** The query's result, again each time one of the tables changes. */
    fun o(db: RoomDatabaseBase, tables: Array<String>, query: PostMatchQuery) = RoomFlows.createFlow(db, tables, query)
}

/** Caches of icons built once: BookIconCache.r Outlined.Book, lv.u Outlined.History (KotlinIntrinsics.l holds Outlined.Link). */
object BookIconCache { @JvmField var r: VectorImage? = null }

/** See BookIconCache. */
object lv {
    @JvmField var u: VectorImage? = null
    @JvmField val s: androidx.compose.ui.Alignment.Vertical = androidx.compose.ui.Alignment.Top

    /** The wrap-content height modifier, aligned by alignment. */
    @JvmStatic fun Q(modifier: Modifier, alignment: androidx.compose.ui.Alignment.Vertical) =
        modifier.wrapContentHeight(alignment)
}
