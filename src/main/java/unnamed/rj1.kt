package unnamed

/** Room's RoomOpenDelegate under the name the generated _Impl classes use. */
typealias rj1 = androidx.room.RoomOpenDelegate
