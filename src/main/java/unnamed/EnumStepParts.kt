package unnamed

// The states, handler and item of EnumStepRunner.

enum class EnumStepState { a, b, c }

interface EnumStepHandler {
    fun d(item: EnumStepItem, index: Int)

    fun e(item: EnumStepItem, index: Int)
}

interface EnumStepItem
