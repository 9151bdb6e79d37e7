package unnamed

// Runs one of three coroutine bodies of the owner, selected by [variant].
private suspend fun t85.readerScrollModeCoroutine(variant: Int) {
when (variant) {
    0 -> b44.C(n(), nh3.CREATED, xn1(28, null, this))
    // Does nothing when n0 or its scrollModeFlow is null.
    1 -> n0?.scrollModeFlow?.let {
        w5.e(it, zx(11, null, this))
    }
    else -> b44.C(n(), nh3.RESUMED, s85(this, null))
}
}
