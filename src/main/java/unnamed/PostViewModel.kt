/*
 * Builds the UI state of a screen for one post, identified by `postId` from saved state. Init
 * starts two coroutines in the view-model scope: one runs CollectTask on `eventSource`, the other
 * runs PostLoadTask. It then builds `uiState` in two steps. First, a Room query on the posts table
 * is combined with author and stats flows by PostCombiner. That result is then combined with
 * sharing data, `selectedItem` and settings, and PostUiMapper maps the whole. `postId` must be set
 * before PostQuery is built, and `selectedItem` before it goes into the combined array, which this
 * init order provides.
 */
package unnamed

class PostViewModel(
    savedState: SavedState,
    postSources: PostSources,
    sharingDescriptor: UserFlowSource,
    settingsSource: SettingsFlowSource,
    eventSource: PostEventSource,
    val postRepository: PostRepository,
    val sessionScope: SessionScope,
    val cache: PostCache,
    val socketConnection: SocketConnection,
    val preferences: Preferences
) : ViewModelBase() {
    val postId: Int
    val _isImageExpanded: MutableStateStream<Boolean>
    public val isImageExpanded: StateStream<Boolean>
    val selectedItem: MutableStateStream<Any?>
    val uiState: StateStream<Any?>

    init {
        // A missing key fails here with IllegalStateException. The value is cast to Number, so a
        // stored Int or Long both work, and any other type throws ClassCastException.
        val rawPostId: Any = savedState.get("postId") ?: error("postId is required")
        postId = (rawPostId as Number).toInt()
        _isImageExpanded = FlowFactory.mutable(false)
        isImageExpanded = FlowOps.readOnly(_isImageExpanded)
        Coroutines.launch(ViewModelScopes.of(this), null, null, CollectTask(eventSource, this, null, 6), 3)
        Coroutines.launch(ViewModelScopes.of(this), null, null, PostLoadTask(1, null, this), 3)
        selectedItem = FlowFactory.mutable(null)
        val dao = postSources.posts.store.dao
        // Room re-runs PostQuery whenever the "posts" table is invalidated, so changes to stored
        // posts reach `uiState` without a manual reload.
        val postFlow = FlowTransform(
            RoomFlows.createFlow(
                dao.db,
                arrayOf("posts"),
                PostQuery(postId, dao)
            ),
            2
        )
        val authorFlow = AuthorTransform(postSources.authors.source.observe(), 0)
        val statsSource = postSources.stats.source.observe()
        val loginResult = FlowFactory.combine(
            postFlow,
            authorFlow,
            StatsTransform(statsSource, 0),
            PostCombiner(0, null, postSources)
        )
        // `uiState` holds PostUiDefaults.INITIAL until the combined flow emits its first value.
        uiState = FlowOps.stateIn(
            CombinedFlow(
                3,
                arrayOf(
                    loginResult,
                    sharingDescriptor.observe(),
                    selectedItem,
                    settingsSource.observe()
                ),
                PostUiMapper(0, null, this)
            ),
            ViewModelScopes.of(this),
            SubscriptionPolicy(5000L, Long.MAX_VALUE),
            PostUiDefaults.INITIAL
        )
    }
}
