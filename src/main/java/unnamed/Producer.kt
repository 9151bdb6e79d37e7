package unnamed

/** A source of values: invoke() gives one (a Function0, as OffsetAdjuster implements it); run hands its values to a sink, as a Flow's collect does (PairedFetcher's source). */
interface Producer : () -> Any? {
    suspend fun run(sink: Sink) = sink.emit(invoke())
}
