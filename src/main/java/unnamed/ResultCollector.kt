/*
 * A one-argument suspend lambda that loads a value from DataStoreCore, runs the handlers pending
 * on target.tertiary and waits on a task. It returns a CollectedResult holding the loaded payload,
 * its hash and a count taken from source.coordinator(). invoke starts a fresh copy at label 0 for
 * each call. invokeSuspend restores its locals from the fields according to label, then runs the
 * numbered blocks in order. Each block may save its locals, set label and return the suspend
 * marker.
 */
package unnamed

import java.io.Serializable

class ResultCollector(
    val source: DataStoreCore,
    val target: TaskHub,
    completion: CoroutineContinuation?
) : CoroutineLambda(1, completion), UnaryFunction {
    /**
     * result, key, mutex and holder hold different locals depending on label. At labels 1 and 2
     * they are task, finished, collected, and loaded or context. At label 3 they are finished,
     * collected and task. At label 4 result is the value and hash is its hash.
     */
    var result: Any? = null
    var key: Serializable? = null
    var mutex: Any? = null
    var holder: Any? = null
    /**
     * Holds the handler iterator at label 2, so a resume continues with the next handler instead
     * of restarting the list.
     */
    var iterator: Iterator<*>? = null
    var hash: Int = 0
    var label: Int = 0

    override fun invoke(arg: Any?): Any? {
        val completion = arg as CoroutineContinuation
        return ResultCollector(source, target, completion).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(data: Result<Any?>): Any? {
        var outcome: Any? = data.getOrThrow()
        val target = this.target
        val source = this.source
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        lateinit var task: CompletableTask
        lateinit var finished: BoxedHolder
        lateinit var collected: SourceHolder
        lateinit var loaded: SourceHolder
        lateinit var context: CollectorContext
        lateinit var handlers: Iterator<*>
        var value: Any? = null
        var valueHash = 0
        // Next block to run: 1 stores the loaded value, 2 runs the pending handlers,
        // 3 awaits the task, 4 reads the count, 5 builds the result.
        var step: Int
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(outcome)
                task = CompletableTaskImpl()
                finished = BoxedHolder()
                loaded = SourceHolder()
                result = task
                key = finished
                mutex = loaded
                holder = loaded
                label = 1
                outcome = source.load(true, this)
                if (outcome === suspended) {
                    return suspended
                }
                // collected and loaded are the same SourceHolder, so the payload stored in step 1
                // is what the later read of collected.value returns.
                collected = loaded
                step = 1
            }
            1 -> {
                loaded = holder as SourceHolder
                collected = mutex as SourceHolder
                finished = key as BoxedHolder
                task = result as CompletableTask
                ResultChecks.throwOnFailure(outcome)
                step = 1
            }
            2 -> {
                handlers = iterator as Iterator<*>
                context = holder as CollectorContext
                collected = mutex as SourceHolder
                finished = key as BoxedHolder
                task = result as CompletableTask
                ResultChecks.throwOnFailure(outcome)
                step = 2
            }
            3 -> {
                task = mutex as CompletableTask
                collected = key as SourceHolder
                finished = result as BoxedHolder
                ResultChecks.throwOnFailure(outcome)
                step = 4
            }
            4 -> {
                valueHash = hash
                value = result
                ResultChecks.throwOnFailure(outcome)
                step = 5
            }
            else -> {
                Errors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        if (step == 1) {
            loaded.value = (outcome as CollectedResult).payload
            context = CollectorContext(task, finished, collected, source)
            // A null list skips the handlers and goes straight to awaiting the task.
            val pending = target.tertiary as List<*>?
            if (pending != null) {
                handlers = pending.iterator()
                step = 2
            } else {
                step = 3
            }
        }
        if (step == 2) {
            while (handlers.hasNext()) {
                val handler = handlers.next() as BinaryFunction
                result = task
                key = finished
                mutex = collected
                holder = context
                iterator = handlers
                label = 2
                if (handler.invoke(context, this) === suspended) {
                    return suspended
                }
            }
            step = 3
        }
        if (step == 3) {
            // tertiary is set to null only after every pending handler has returned, and also when
            // there were none.
            target.tertiary = null
            result = finished
            key = collected
            mutex = task
            holder = null
            iterator = null
            label = 3
            if (task.await(this) === suspended) {
                return suspended
            }
            step = 4
        }
        if (step == 4) {
            // The finally block completes the task with null even if setting the flag throws.
            try {
                finished.value = true
            } finally {
                task.complete(null)
            }
            value = collected.value
            // A null value hashes to 0; a String "ab" gives 97 * 31 + 98 = 3105.
            valueHash = if (value != null) value.hashCode() else 0
            val counter = source.coordinator()
            result = value
            key = null
            mutex = null
            hash = valueHash
            label = 4
            val count = counter.count()
            // A suspended count resumes at label 4, which restores value and hash from the fields
            // before building the result.
            if ((count as Any?) === suspended) {
                return suspended
            }
            outcome = count
        }
        val countValue = (outcome as Number).toInt()
        return CollectedResult(value, valueHash, countValue)
    }
}
