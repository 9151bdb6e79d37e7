package unnamed

/** Room's InvalidationTracker under the name the generated _Impl classes use. */
typealias ou2 = androidx.room.InvalidationTracker
