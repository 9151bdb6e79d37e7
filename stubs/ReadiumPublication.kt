// Stand-in for Readium's publication opening (org.readium.r2.shared.publication and the EPUB parser), which no
// registry serves: it reads an EPUB file itself (META-INF/container.xml, the package document's metadata, manifest
// and spine, the navigation document's nested table of contents) and its resources, and serves the text blocks of its
// reading order as its content, which is read aloud.
package unnamed

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File
import java.net.URI
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.reflect.KClass
import org.w3c.dom.Element

/** A publication opened from an EPUB file: its title, author, reading order (m), table of contents (o) and cover. */
class EpubPublication private constructor(
    private val file: File,
    @JvmField val title: String?,
    @JvmField val author: String?,
    @JvmField val m: List<PublicationLink>,
    @JvmField val o: List<PublicationLink>,
    private val coverHref: String?,
) : Publication {
    override val manifest = object : Publication.Manifest {
        override val readingOrder get() = m
    }

    /** Its one service, the content: the text blocks of the reading order from the locator's resource on, as read aloud. */
    override val services = object : Publication.Services {
        override fun find(service: KClass<*>) = if (service == ContentService::class) content else null
    }

    private val content = object : UtteranceSource {
        override fun utterances(start: Locator?) = m.dropWhile { start != null && it.href != start.href.toString() }
            .flatMap { link -> read(link.href)?.let { DefaultPageFetcher().parse(String(it)) }.orEmpty().map(Page::text) }
    }

    /** The bytes of the resource at href (a path in the EPUB, a fragment ignored), or null if there is none. */
    fun read(href: String): ByteArray? = ZipFile(file).use { zip -> zip.getEntry(href.substringBefore('#'))?.let { zip.getInputStream(it).readBytes() } }

    /** The cover image named by the package document, or null. */
    fun cover() = coverHref?.let(::read)?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    /** The resource at the URL (the container's get). */
    fun m(url: ResourceUrl) = PublicationResource(this, url.toString())

    /** The locator of a link: the start of its resource, or of the part that its fragment names (Publication.locatorFromLink). */
    fun f(link: PublicationLink) = Locator(RelativeResourceUrl(Uri.parse(link.href.substringBefore('#'))), MediaType.parse(link.type ?: "application/xhtml+xml")!!,
        link.title, Locator.Locations(listOfNotNull(link.href.substringAfter('#', "").ifEmpty { null }), 0.0))

    companion object {
        private fun parse(bytes: ByteArray) = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
            .newDocumentBuilder().parse(bytes.inputStream()).documentElement

        private fun Element.all(name: String) = getElementsByTagNameNS("*", name).let { list -> (0 until list.length).map { list.item(it) as Element } }

        private fun Element.children(name: String) = all(name).filter { it.parentNode == this }

        private fun resolve(base: String, href: String) = href.substringBefore('#').ifEmpty { null }
            ?.let { URI(null, null, base, null).resolve(URI(null, null, it, null)).path }.orEmpty().ifEmpty { base } +
            (href.substringAfter('#', "").takeIf { it.isNotEmpty() }?.let { "#$it" } ?: "")

        /** Opens the EPUB file; fails when it holds no container file or package document. */
        fun open(file: File): EpubPublication {
            fun read(path: String) = ZipFile(file).use { zip -> zip.getInputStream(zip.getEntry(path) ?: error("No $path in ${file.name}")).readBytes() }
            val opfPath = parse(read("META-INF/container.xml")).all("rootfile").first().getAttribute("full-path")
            val opf = parse(read(opfPath))
            val text = { name: String -> opf.all(name).firstOrNull()?.textContent?.trim()?.takeIf { it.isNotEmpty() } }
            val items = opf.all("item").associateBy { it.getAttribute("id") }
            fun href(item: Element) = resolve(opfPath, item.getAttribute("href"))
            val readingOrder = opf.all("itemref").mapNotNull { items[it.getAttribute("idref")] }
                .map { PublicationLink(href(it), null, it.getAttribute("media-type"), emptyList()) }
            val nav = items.values.firstOrNull { "nav" in it.getAttribute("properties").split(' ') }?.let(::href)
            fun entries(list: Element?): List<PublicationLink> = list?.children("li").orEmpty().mapNotNull { li ->
                val a = li.children("a").firstOrNull() ?: return@mapNotNull null
                PublicationLink(resolve(nav!!, a.getAttribute("href")), a.textContent.trim(), null, entries(li.children("ol").firstOrNull()))
            }
            val toc = nav?.let { parse(read(it)).all("nav").firstOrNull { n -> n.getAttributeNS("*", "type").ifEmpty { n.getAttribute("epub:type") } == "toc" } }
            val coverId = opf.all("meta").firstOrNull { it.getAttribute("name") == "cover" }?.getAttribute("content")
            val cover = items.values.firstOrNull { "cover-image" in it.getAttribute("properties").split(' ') } ?: items[coverId]
            return EpubPublication(file, text("title"), text("creator"), readingOrder, entries(toc?.children("ol")?.firstOrNull()), cover?.let(::href))
        }
    }
}

/** A link of a publication: its href (a path in the EPUB with an optional fragment), title, media type and children. */
class PublicationLink(@JvmField val href: String, @JvmField val title: String?, @JvmField val type: String?, @JvmField val children: List<PublicationLink>) : Parcelable {
    /** The media type. */
    val k get() = type?.let(MediaType::parse)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(href)
        dest.writeString(title)
        dest.writeString(type)
        dest.writeTypedList(children)
    }

    companion object CREATOR : Parcelable.Creator<PublicationLink> {
        /** The link's URL, its fragment left out (url$default). */
        @JvmStatic fun c(link: PublicationLink, base: Any?, mask: Int) = RelativeResourceUrl(Uri.parse(link.href.substringBefore('#')))

        override fun createFromParcel(source: Parcel) =
            PublicationLink(source.readString()!!, source.readString(), source.readString(), source.createTypedArrayList(CREATOR)!!)

        override fun newArray(size: Int) = arrayOfNulls<PublicationLink>(size)
    }
}
