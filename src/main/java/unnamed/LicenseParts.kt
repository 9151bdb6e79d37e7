package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import java.io.InputStream
import java.io.OutputStream
import java.text.DateFormat
import java.util.Date
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.lanvevel.marxist.android.R

// The licensed publications' pieces under the names their files use: the licence containers, the loader's lambdas,
// and the licence screen's renew and return.

/** Readium's LicenseContainer: the licence's bytes. */
interface ResourceReader {
    fun read(): ByteArray
}

/** Readium's WritableLicenseContainer: a container the licence can be written back into. */
interface ResourceWriter {
    @Throws(LicenseException::class)
    fun write(license: LicenseDocument)
}

/** The path of the licence in a ZIP container. */
class EntryName(@JvmField val path: String) {
    override fun toString() = path
}

class UriHolder(@JvmField val uri: android.net.Uri)

/** The licence read from the entry of the source's container. */
class SourceReader(private val source: SourceSpec, private val entry: EntryName) : ResourceReader {
    override fun read(): ByteArray = runBlocking {
        val resource = source.container?.get(RelativeResourceUrl(android.net.Uri.parse(entry.path))) ?: throw LicenseException(ErrorReason(1))
        (resource.readSpan(null) as? Success)?.value as? ByteArray ?: throw LicenseException(ErrorReason(2))
    }
}

object Streams {
    @JvmStatic fun copy(input: InputStream, output: OutputStream) = input.copyTo(output)
}

object ZipUtils {
    /** Writes the ZIP's entries to output, with name's content replaced by (or added from) content. */
    @JvmStatic fun merge(zip: ZipFile, name: String, content: InputStream, output: OutputStream) {
        ZipOutputStream(output).use { out ->
            for (entry in zip.entries()) {
                if (entry.name == name) continue
                out.putNextEntry(ZipEntry(entry.name))
                zip.getInputStream(entry).use { it.copyTo(out) }
                out.closeEntry()
            }
            out.putNextEntry(ZipEntry(name))
            content.copyTo(out)
            out.closeEntry()
        }
    }
}

object TextEncoding {
    @JvmField val charset = Charsets.UTF_8
}

/** Timber's tree: the loader's debug line carries nothing, so it logs nothing. */
object Log {
    val tree = this

    fun debug() = Unit
}

/** Resumes the caller with the value, once, if it is still waiting (kind 0). */
class ResumeCallback(private val continuation: CancellableContinuation<Any?>, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (continuation.isActive) continuation.resume(value)
    }
}

/** A validated licence (kind 12): written back into its container when it differs from the bytes read. */
class BoundAction(private val service: LicenseService, private val read: ValueHolder, private val container: ResourceReader, @JvmField val kind: Int) :
    (LicenseDocument) -> Unit {
    override fun invoke(license: LicenseDocument) {
        if (container is ResourceWriter && !license.a().contentEquals(read.value as ByteArray)) container.write(license)
    }
}

/** The validation's outcome (kind 11): Success(the validated licence) or Failure(why not) to the waiting caller. */
class ObserverAction(private val service: LicenseService, private val callback: ResumeCallback, private val validation: LicensedPublication, @JvmField val kind: Int) :
    (ValidatedLicense?, Exception?) -> Unit {
    override fun invoke(license: ValidatedLicense?, error: Exception?) = callback(if (error != null) Failure(error) else Success(license))
}

/** Readium's LicensesService.retrieveLicense: the container's licence, validated. */
suspend fun jh3.retrieveLicense(container: ResourceReader, authentication: AuthProvider, allowUserInteraction: Boolean) =
    LicenseDocumentLoader(this, container, authentication, allowUserInteraction).load() as Outcome

// The licence screen.

/** The licence's loan: renew gives its new end date, return gives it back; both go to the licence server. */
class LicenseModel(@JvmField val license: LicenseDocument, private val network: NetworkService) {
    private suspend fun request(rel: String): Outcome {
        val statusLink = license.links.first("status") ?: return Failure(ParseError.MISSING_FIELD)
        val status = network.fetch(statusLink.href, HttpMethod.GET, emptyMap()) as Outcome
        if (status !is Success) return Failure(LicenseException(LicenseNetworkError((status as Failure).error)))
        val link = Manifest(status.value as ByteArray).links.first(rel) ?: return Failure(ParseError.MISSING_FIELD)
        val answer = network.fetch(link.href, HttpMethod.POST, emptyMap()) as Outcome
        return if (answer is Success) answer else Failure(LicenseException(LicenseNetworkError((answer as Failure).error)))
    }

    suspend fun renew(): Outcome = when (val answer = request("renew")) {
        is Success -> Success(LicenseDocument(answer.value as ByteArray).rights.end)
        else -> answer
    }

    suspend fun giveBack(): Outcome = request("return")

    fun loadDate(frame: CoroutineContinuation): Any? = suspend { renew() as Any? }.startCoroutineUninterceptedOrReturn(frame)

    fun confirm(frame: CoroutineContinuation): Any? = suspend { giveBack() as Any? }.startCoroutineUninterceptedOrReturn(frame)
}

class DateStatusBinding(@JvmField val root: View) {
    @JvmField val dateText: TextView = root.findViewById<TextView>(R.id.dateText)!!
}

/** The licence screen: the loan's end date, with renew (kind 0) and return (kind 1). */
class DateStatusFragment(@JvmField val model: LicenseModel) : Fragment() {
    private var binding: DateStatusBinding? = null

    fun binding() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_date_status, container, false)
        binding = DateStatusBinding(root)
        model.license.rights.end?.let { binding().dateText.text = AppUtils.formatDate(it) }
        for ((id, kind) in listOf(R.id.renewButton to 0, R.id.returnButton to 1)) {
            root.findViewById<Button>(id)!!.setOnClickListener {
                @Suppress("UNCHECKED_CAST")
                viewLifecycleOwner.lifecycleScope.launch(block = ModelLoadCoroutine(this, null, kind) as suspend CoroutineScope.() -> Unit)
            }
        }
        return root
    }
}

fun AppUtils.formatDate(date: Date): String = DateFormat.getDateInstance().format(date)

object ErrorHandling {
    /** Shows why the request failed. */
    fun unhandled(owner: Fragment, error: Any?) {
        val message = (error as? Throwable)?.message ?: (error as? ErrorInfo)?.message ?: error.toString()
        Toast.makeText(owner.requireContext(), message, Toast.LENGTH_LONG).show()
    }
}

object FragmentResults {
    fun setResult(fragment: Fragment, bundle: Bundle, key: String) = fragment.parentFragmentManager.setFragmentResult(key, bundle)

    @JvmStatic
    fun send(fragment: Fragment, bundle: Bundle, key: String) = setResult(fragment, bundle, key)
}

// SourceSpec's other role, kotlin-reflect's Checks: the name, the names' regex and the checks it matches a function by.

class Scope2(@JvmField val name: String)

class Dispatcher(@JvmField val regex: Regex)

/** A check on a function: a message when it fails, null when it holds. */
fun interface Rule {
    fun check(function: Any?): String?
}

object DefaultHandlers {
    /** The additional checks by default: none fails. */
    @JvmField val DEFAULT_TRANSFORM: Function = object : Function {
        override fun invoke(argument: Any?): Any? = null
    }

    @JvmField val DEFAULT_COLLECTION_TRANSFORM = DEFAULT_TRANSFORM
}
