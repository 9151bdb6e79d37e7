package unnamed

class DeltaAnimator(private val owner: ScrollController) {
    suspend fun animate(start: Long): e97 {
        // Each stage gets what the previous stage left; the result combines start with that
        // remainder.
        val preConsumed = owner.bringIntoViewSpec.dispatchPreFling(start)
        val available = e97.d(start, preConsumed.a)
        val left = owner.flingToSettle(available).a
        val postConsumed = owner.bringIntoViewSpec.dispatchPostFling(e97.d(available, left), left)
        return e97(e97.d(start, e97.d(left, postConsumed.a)))
    }
}
