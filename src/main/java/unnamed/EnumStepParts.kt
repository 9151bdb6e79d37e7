package unnamed

// The states, handler and item of EnumStepRunner.

enum class lg4 { a, b, c }

interface sv6 {
    fun d(item: yt6, index: Int)

    fun e(item: yt6, index: Int)
}

interface yt6
