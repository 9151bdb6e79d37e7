// Stand-in for Readium's services setup (org.readium.r2.shared, streamer and lcp), which no registry serves: the HTTP
// client, asset retriever, publication parser and opener, and the LCP service with its database, repositories and
// services, under the names the app gives them, holding what they are built with. LCP needs liblcp (te3.b), here
// the stand-in in ReadiumLcpClient.kt, so the opener gets LCP content protection.
package unnamed

import android.content.ContentResolver
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import org.readium.r2.lcp.persistence.LcpDatabase

typealias dn1 = android.app.Application

/** Readium's DefaultHttpClient; kind tells its users apart. */
class DefaultHttpClient(@JvmField val kind: Int)

/** Readium's AssetRetriever: the content resolver and HTTP client it reads assets through. */
class AssetRetriever(@JvmField val contentResolver: ContentResolver, @JvmField val httpClient: DefaultHttpClient)

/** Readium's LcpClient: b loads liblcp, failing when it is not on the class path (a is the object itself). */
object te3 {
    val a get() = this

    /** LcpClient.decrypt: needs liblcp (b), which is not here. */
    @JvmStatic fun a(context: se3, data: ByteArray): ByteArray = throw UnsupportedOperationException("liblcp is needed to decrypt, not " + b.value)

    @JvmField val b: Lazy<Any?> = lazy { Class.forName("org.readium.lcp.sdk.Lcp").getDeclaredConstructor().newInstance() }
}

/** The LCP database's migration from version 1 to 2 (kind 14 of a merged class); the stand-in database starts at 2. */
class r14(start: Int, end: Int, @JvmField val kind: Int) : Migration(start, end) {
    override fun migrate(connection: SQLiteConnection) = Unit
}

/** Room.databaseBuilder: a adds migrations, b builds. */
object RoomAndTocCalls {
    fun <T : RoomDatabase> t(context: Context, klass: Class<T>, name: String) = DatabaseBuilder(Room.databaseBuilder(context, klass, name))

    class DatabaseBuilder<T : RoomDatabase>(private val builder: RoomDatabase.Builder<T>) {
        fun a(vararg migrations: Migration) = builder.addMigrations(*migrations)

        fun b(): T = builder.build()
    }

    /** The title of the table-of-contents entry that points at url, searched depth first. */
    fun K(toc: List<PublicationLink>, url: ResourceUrl): String? =
        toc.firstNotNullOfOrNull { link -> link.title.takeIf { link.href.substringBefore('#') == url.toString() } ?: K(link.children, url) }
}

/** The LCP database's DAO; db is the database it reads. */
class LcpDao(@JvmField val db: RoomDatabaseBase)

/** Readium LCP's repositories over the DAO: licences (dao), transactions and passphrases (dao, false); the devices registered per licence. */
class ea1(@JvmField val dao: LcpDao, @JvmField val licenses: Boolean = true) : DeviceRepository {
    private val registered = HashSet<String>()

    override suspend fun isDeviceRegistered(license: License): Any = synchronized(registered) { (license as LicenseDocument).id in registered }

    override suspend fun registerDevice(license: License) {
        synchronized(registered) { registered += (license as LicenseDocument).id }
    }
}

/** Readium LCP's DeviceService (the licence server stand-in is xr3, in ReadiumLcp.kt). */
typealias fx6 = TaskHub

/** Readium LCP's CRLService: no certificate revocation list is held here, so it gives an empty one. */
class CrlService(@JvmField val network: xr3, @JvmField val context: dn1) {
    suspend fun fetchContent(): String = ""
}

/** Readium LCP's PassphrasesService: no passphrase is stored here and the default authentication (d63 kind 3) asks for none. */
class yq4(@JvmField val repository: ea1) {
    suspend fun load(license: LicenseDocument, authentication: d63, allowUserInteraction: Boolean): String? = null
}

/** Readium LCP's LicensesService; q is the asset retriever it opens licensed publications with. */
class jh3(
    @JvmField val licenses: ea1,
    @JvmField val crl: CrlService,
    @JvmField val device: fx6,
    @JvmField val network: xr3,
    @JvmField val passphrases: yq4,
    @JvmField val context: dn1,
    @JvmField val q: AssetRetriever,
)

/** Readium's LcpContentProtection. */
class ze3(@JvmField val service: jh3, @JvmField val authentication: d63, @JvmField val assetRetriever: AssetRetriever)

/** Readium LCP's LcpError.Unknown. */
class pf3(cause: ErrorInfo?) : ReadError("An unknown error occurred.", cause), qf3

/** Readium's DefaultPublicationParser. */
class DefaultPublicationParser(@JvmField val context: dn1, @JvmField val httpClient: DefaultHttpClient, @JvmField val assetRetriever: AssetRetriever)

/** Readium's PublicationOpener: the parser and the content protections it opens publications with. */
class nk2(@JvmField val parser: DefaultPublicationParser, @JvmField val contentProtections: List<Any?>)
