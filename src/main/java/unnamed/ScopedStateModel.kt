/*
 * Keeps a state flow that starts at EmptyModelState, exposes it read-only as uiState, and launches
 * a block with source and this model in the model's scope when constructed.
 */
package unnamed

public class ScopedStateModel(
    source: ScopedSource,
    store: ModelStore
) : ViewModelBase() {

    @JvmField
    public val store: ModelStore = store

    @JvmField
    public val state = StateFlowFactory.create(EmptyModelState)

    @JvmField
    public val uiState = StateFlowViews.readOnly(state)

    init {
        CoroutineLaunch.launch(ModelScopes.scopeOf(this), null, null, LaunchBlock(source, this, null, 4), 3)
    }
}
