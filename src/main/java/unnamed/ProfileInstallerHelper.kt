/*
 * One class implements many unrelated interfaces. The `kind` number selects the behaviour of
 * `childrenOf` and `toString`, while the other overrides ignore it. The companion holds shared
 * constants, preset instances and small factories for a links sheet, a callback wrapper and a
 * spotlight text parsed from JSON. The remaining members compute window bounds, load license state
 * from Room, encode and decode TtsSettings as JSON, log profile-installer diagnostics, and run
 * document export or read on the IO dispatcher. Export and read wrap their results in Success or
 * Failure.
 */
package unnamed

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import org.json.JSONObject
import unnamed.PreferencesSerializer as ValueSerializer
import unnamed.xr3 as NodeDispatcher

class ProfileInstallerHelper(val kind: Int) : DrawParams, WindowBoundsProvider, ValueSerializer, DiagnosticsCallback, ChildrenProvider, LayoutInfo, SizeProvider, KeyDescriptor {

   companion object {

      public val UNIT_SCALE: SimpleScale = SimpleScale(1.0f, 1.0f)
      public val PACKAGE_FACTORY_TAG: NamedKey = NamedKey("PackageViewDescriptorFactory", 3)
      /**
       * Lowercase hex digits, indexed by a value from 0 to 15.
       */
      public val HEX_DIGITS: CharArray = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
      public val DEFAULT_DIRECTION: LayoutDirection = LayoutDirection.Ltr

      /**
       * Preset instances with `kind` 1, 3, 5 and 6; THIRD_KIND is the one that takes the supertype
       * branch in `childrenOf`.
       */
      val FIRST_KIND: ProfileInstallerHelper = ProfileInstallerHelper(1)
      public val LEFT_ALIGN: AlignOption = AlignOption(0)
      public val CENTER_ALIGN: AlignOption = AlignOption(1)
      public val RIGHT_ALIGN: AlignOption = AlignOption(2)
      val SECOND_KIND: ProfileInstallerHelper = ProfileInstallerHelper(3)
      val THIRD_KIND: ProfileInstallerHelper = ProfileInstallerHelper(5)
      val FOURTH_KIND: ProfileInstallerHelper = ProfileInstallerHelper(6)
      val FIFTH_KIND: IndexedToken = IndexedToken(7)
      val SIXTH_KIND: IndexedToken = IndexedToken(8)
      fun newLinksFragment(links: List<Parcelable>): LinksSheet {
         val fwd = LinksSheet()
         val bwd = Bundle()
         // A list that is already an ArrayList is passed through as is; any other list is copied,
         // because the Bundle call needs an ArrayList.
         val fromList = links as? ArrayList<Parcelable> ?: ArrayList(links)
         bwd.putParcelableArrayList("links", fromList)
         fwd.setArguments(bwd)
         return fwd
      }

      fun wrapAsCallback(lambda: CallbackSource): CallbackWrapper {
         return CallbackWrapper(lambda as CallbackSourceImpl)
      }
      /**
       * A null `json` gives a SpotlightText with all three parts null. Malformed JSON throws
       * JSONException from the JSONObject constructor.
       */
      fun parseSpotlight(json: String?): SpotlightText {
         var fwd: JSONObject? = null
         if (json != null) {
            fwd = JSONObject(json)
         }

         val arg5 = if (fwd != null) {
            JsonFields.optString(fwd, "before", false)
         } else {
            null
         }

         val arg6 = if (fwd != null) {
            JsonFields.optString(fwd, "highlight", false)
         } else null

         val arg7 = if (fwd != null) JsonFields.optString(fwd, "after", false) else null
         return SpotlightText(arg5, arg6, arg7)
      }
   }

   override fun scale(): Scale {
      return UNIT_SCALE
   }

   /**
    * Starts from the display's usable rectangle. Outside multi-window mode, it extends that
    * rectangle over the navigation bar when the bar sits exactly at the bottom or right edge.
    */
   override fun computeBounds(activity: Activity): Rect {
      val bounds = Rect()
      val display = activity.getWindowManager().getDefaultDisplay()
      display.getRectSize(bounds)
      if (!activity.isInMultiWindowMode) {
         val realSize = Point()
         display.getRealSize(realSize)
         val resources = activity.resources
         // When the platform has no such dimen, the id is 0 and `navHeight` stays 0, so neither
         // edge check below changes the bounds.
         val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
         val navHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
         // Example: bounds.bottom 2274 plus a bar of 126 equals a real height of 2400, so bottom
         // becomes 2400. The right edge is tried only if the bottom does not match.
         if (bounds.bottom + navHeight == realSize.y) {
            bounds.bottom += navHeight
            return bounds
         }

         if (bounds.right + navHeight == realSize.x) {
            bounds.right += navHeight
            return bounds
         }
      }
      return bounds
   }

   /**
    * Waits for the first value of two Room-backed state flows over the "licenses" table, both
    * created in the new `scope`. Only the first flow's state is handed to LicenseState, together
    * with that scope.
    */
   suspend fun loadLicenseState(
      item: LicensedItem,
      settings: LicenseSettings,
      repository: LicenseRepository,
      dispatcher: NodeDispatcher,
      listener: LicenseListener
   ): LicenseState {
      val scope = Scopes.create()
      val id = item.info.id
      val flow = RoomFlows.createFlow(repository.dao.db, arrayOf("licenses"), LicenseQuery(id, 10))
      val current = FlowOps.awaitStateIn(flow, scope) as SharedStateStream
      val secondId = item.info.id
      val secondFlow = RoomFlows.createFlow(repository.dao.db, arrayOf("licenses"), LicenseQuery(secondId, 12))
      FlowOps.awaitStateIn(secondFlow, scope)
      return LicenseState(scope, item, settings, current)
   }

   /**
    * Only TtsSettings is accepted; any other StoredValue throws ClassCastException before
    * encoding. `deserialize` below is its inverse, using the same serializer.
    */
   override fun serialize(serialized: StoredValue): String {
      return JsonCodec.default
         .encode<TtsSettings>(
            TtsSettings.Companion.serializer(),
            serialized as TtsSettings
         )
   }

   override fun packedSize(): Long {
      return 9205357640488583168L
   }

   override fun onProfileCompressed() {
      Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
   }

   override fun getLayoutDirection(): LayoutDirection {
      return DEFAULT_DIRECTION
   }

   suspend fun exportDocument(request: ExportRequest, source: DocumentSource): Any {
      val format = ExportFormat.TARGET
      // When TARGET is not among the requested formats, this returns Failure at once and no IO
      // work starts.
      if (!request.formats.contains(format)) {
         return Failure(UnsupportedFormatError("Format not supported.", null))
      }
      // The write runs on the IO dispatcher with FormattedWrite. When the source is a KeyedSource,
      // its key is passed along; otherwise the key is null.
      return try {
         val writer = FormattedWrite.INSTANCE
         val keyed = source as? KeyedSource
         val key = keyed?.sourceKey()
         val data = Coroutines.withContext(IoDispatcher.INSTANCE, ExportTask(source, writer, this, key, null)) as ExportedData
         Success(data)
      } catch (e: Exception) {
         // When an ExportException is found for the error, its reason is reported. Otherwise the
         // raw exception is wrapped in UnexpectedError.
         val cause = Errors.findCause(e) as ExportException?
         val failure = if (cause != null) ExportFailure(cause.reason) else ExportFailure(UnexpectedError(e))
         Failure(failure)
      }
   }

   /**
    * Maps a profile-installer result code to its label. Codes without a label, such as 9, log an
    * empty string.
    */
   override fun onResultReceived(diagnosticCode: Int, arg: Any?) {
      var label = ""
      when(diagnosticCode) {
         1 -> label = "RESULT_INSTALL_SUCCESS"
         2 -> label = "RESULT_ALREADY_INSTALLED"
         3 -> label = "RESULT_UNSUPPORTED_ART_VERSION"
         4 -> label = "RESULT_NOT_WRITABLE"
         5 -> label = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
         6 -> label = "RESULT_BASELINE_PROFILE_NOT_FOUND"
         7 -> label = "RESULT_IO_EXCEPTION"
         8 -> label = "RESULT_PARSE_EXCEPTION"
         10 -> label = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
         11 -> label = "RESULT_DELETE_SKIP_FILE_SUCCESS"
         else -> label = ""
      }

      // Codes 6, 7 and 8 log at error level with `arg` as the Throwable, so for them `arg` must be
      // a Throwable or null. Every other code logs at debug level and ignores `arg`.
      if (diagnosticCode != 6 && diagnosticCode != 7 && diagnosticCode != 8) {
         Log.d("ProfileInstaller", label)
      } else {
         Log.e("ProfileInstaller", label, arg as Throwable?)
      }
   }

   /**
    * Works like `exportDocument` but with PlainWrite, no format check and no key. Failures become
    * ReadFailure(reason), or GenericReadFailure when no ExportException is found.
    */
   suspend fun readDocument(source: DocumentSource): Any {
      return try {
         val writer = PlainWrite.INSTANCE
         val data = Coroutines.withContext(IoDispatcher.INSTANCE, ExportTask(source, writer, this, null, null)) as ExportedData
         Success(data)
      } catch (e: Exception) {
         val cause = Errors.findCause(e) as ExportException?
         val result: Failure
         if (cause != null) {
            result = Failure(ReadFailure(cause.reason))
         } else {
            result = Failure(GenericReadFailure.INSTANCE)
         }
         result
      }
   }

   override fun deserialize(json: String): StoredValue {
      return JsonCodec.default
         .decode<TtsSettings>(
            TtsSettings.Companion.serializer(),
            json
         )
   }

   /**
    * For `kind` 5, `msg` must be a TypeHolder, and the result is its type constructor's supertypes
    * passed through SupertypeMapper. For every other kind, `msg` is a nullable GraphNode, and a
    * null node or null children gives EmptyItems.INSTANCE.
    */
   override fun childrenOf(msg: Any?): Iterable<*> {
      when(kind) {
         5 -> {
            val event = msg as TypeHolder
            return SequenceIterable(
               3,
               Sequences.map(
                  IterableSequence(1, event.typeConstructor().supertypes()),
                  SupertypeMapper.INSTANCE
               )
            )
         }
         else -> {
            val destination = msg as GraphNode?
            val navState = destination?.children()
            return navState ?: EmptyItems.INSTANCE
         }
      }
   }

   /**
    * Kinds 18 and 21 render as "CreationExtras.Key@<hash in hex><type name>"; for example, a
    * hashCode of 255 gives "ff". Every other kind uses the default toString.
    */
   override fun toString(): String {
      return when (kind) {
         18 -> {
            val hashCodeHex: String = hashCode().toString(16)
            val name = ReflectionBridge.factory.classOf(OwnerKey::class.java).displayName()
            "CreationExtras.Key@$hashCodeHex<$name>"
         }

         21 -> {
            val hashCodeHex: String = hashCode().toString(16)
            val name = ReflectionBridge.factory.classOf(String::class.java).displayName()
            "CreationExtras.Key@$hashCodeHex<$name>"
         }

         else -> super.toString()
      }
   }
}
