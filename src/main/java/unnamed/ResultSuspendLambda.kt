package unnamed

// kind selects which of the blocks sharing this class runs; arg is the value that block captured.
class ResultSuspendLambda(
    val kind: Int,
    val arg: Any?
) : suspend (ry1, Any?) -> Unit {

    override suspend fun invoke(collector: ry1, payload: Any?) {
        val empty = yk1.j
        when (kind) {
            0 -> {
                val wrapped = j54(arg as ef0, payload as go4)
                collector.m(wrapped)
            }

            1 -> {
                val nm = arg as nm4
                val state = payload as gm4
                val source = state.a.i
                val transform = l70(2, null, 2)
                val flow = wz1(source, transform, 3)
                val data = go4(flow, zr2(nm, nm.d), d63(19, state.a), pu.u)
                collector.m(data)
            }

            2 -> {
                val query = payload as String?
                val flow: qy1
                // A null query emits gt4.a, whereas a query whose joined terms are blank emits the
                // empty value. The two results differ.
                if (query != null) {
                    val useCase = arg as SearchPostsUseCase
                    val repository = useCase.repository
                    val terms = PostsRepository.tokenize(query)
                    val joined = CollectionFunctions.x0(terms, " ", null, null, yr5(2), 30)
                    val results: qy1
                    // The database is not queried when tokenizing leaves nothing but blank text.
                    if (zb6.V(joined)) {
                        results = q70(5, empty)
                    } else {
                        val dao = repository.dao
                        val limit = RangeAndLifecycleCalls.k(200, 50, 300)
                        val source = q50.o(dao.db, arrayOf("posts", "posts_fts"), ws5(joined, limit, dao, 0))
                        val mapped = mt5(source, repository, query, terms, 0)
                        val fallback = nt5(3, null, 0)
                        results = uz1(mapped, fallback, 1)
                    }
                    val primary = useCase.primarySource.get()
                    val primaryFlow = db2(primary, 5)
                    val secondary = useCase.secondarySource.get()
                    val combined = u20.n(results, primaryFlow, gb2(secondary, 5), nc2(4, null, 0))
                    val labelled = dz1(9, combined, query)
                    val start = zd5(query, null)
                    flow = wz1(start, labelled)
                } else {
                    flow = q70(5, gt4.a)
                }
                w5.l(collector, flow)
            }

            3 -> {
                val query = payload as String
                val flow: qy1
                // The payload is cast as non-null here, so a null query fails the cast instead of
                // taking the blank branch.
                if (!zb6.V(query)) {
                    val useCase = arg as SearchTitlesUseCase
                    val repository = useCase.repository
                    val terms = PostsRepository.tokenize(query)
                    val joined = CollectionFunctions.x0(terms, " ", null, null, yr5(2), 30)
                    val results: qy1
                    if (zb6.V(joined)) {
                        results = q70(5, empty)
                    } else {
                        val dao = repository.dao
                        // This is an FTS column filter. The parentheses apply the title column to
                        // every joined term, not only to the first.
                        val titleQuery = "title:($joined)"
                        // The title search passes 40 and 10 here, where the post search passes 200
                        // and 50. Everything else between the two branches differs only in the 0/1
                        // and 5/6 variant arguments.
                        val limit = RangeAndLifecycleCalls.k(40, 10, 300)
                        val source = q50.o(dao.db, arrayOf("posts", "posts_fts"), ws5(titleQuery, limit, dao, 1))
                        val mapped = mt5(source, repository, query, terms, 1)
                        val fallback = nt5(3, null, 1)
                        results = uz1(mapped, fallback, 1)
                    }
                    val primary = useCase.primarySource.get()
                    val primaryFlow = db2(primary, 6)
                    val secondary = useCase.secondarySource.get()
                    flow = u20.n(results, primaryFlow, gb2(secondary, 6), nc2(4, null, 1))
                } else {
                    flow = q70(5, empty)
                }
                w5.l(collector, flow)
            }

            else -> {
                val holder = payload as NodeHolder?
                val flow: qy1
                // A null holder, node or value each produce u20.e(null).
                if (holder != null) {
                    val node = holder.a
                    if (node != null) {
                        val value = node.n
                        flow = if (value != null) q70(9, value) else u20.e(null)
                    } else {
                        flow = u20.e(null)
                    }
                } else {
                    flow = u20.e(null)
                }
                w5.l(collector, flow)
            }
        }
    }
}
