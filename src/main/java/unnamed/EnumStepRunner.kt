package unnamed

class EnumStepRunner(
    private val initialStates: Array<EnumStepState>,
    private val initialHandler: EnumStepHandler,
    private val initialItem: EnumStepItem,
) {
    /**
     * Each handler call gets the state's position; EnumStepState.a does nothing but still uses up its index.
     */
    suspend fun run() =
        initialStates.forEachIndexed { i, state ->
            when (state) {
                EnumStepState.a -> Unit
                EnumStepState.b -> initialHandler.d(initialItem, i)
                EnumStepState.c -> initialHandler.e(initialItem, i)
            }
        }
}
