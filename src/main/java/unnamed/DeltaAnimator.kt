/*
 * Passes a start velocity through the pre-fling dispatch, flingToSettle and the post-fling
 * dispatch, combining stage results with PackedVelocity.d before wrapping them.
 */
package unnamed

class DeltaAnimator(private val owner: ScrollController) {
    suspend fun animate(start: Long): PackedVelocity {
        val preConsumed = owner.bringIntoViewSpec.dispatchPreFling(start)
        val available = PackedVelocity.d(start, preConsumed.a)
        val left = owner.flingToSettle(available).a
        val postConsumed = owner.bringIntoViewSpec.dispatchPostFling(PackedVelocity.d(available, left), left)
        return PackedVelocity(PackedVelocity.d(start, PackedVelocity.d(left, postConsumed.a)))
    }
}
