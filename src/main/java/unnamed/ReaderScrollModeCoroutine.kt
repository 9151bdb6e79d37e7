package unnamed

import androidx.lifecycle.Lifecycle
import com.garvirex.epub.reader.EpubReaderFragment

// Runs one of three coroutine bodies of the owner, selected by [variant].
private suspend fun EpubReaderFragment.readerScrollModeCoroutine(variant: Int) {
when (variant) {
    0 -> RangeAndLifecycleCalls.C(n(), Lifecycle.State.CREATED, ScrollModeMenuFollower(28, null, this))
    // Does nothing when n0 or its scrollModeFlow is null.
    1 -> n0?.scrollModeFlow?.let {
        PlaceIconHelpers.e(it, zx(11, null, this))
    }
    else -> RangeAndLifecycleCalls.C(n(), Lifecycle.State.RESUMED, SystemUiFollower(this, null))
}
}
