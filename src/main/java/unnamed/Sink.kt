package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** kotlinx.coroutines' FlowCollector under the name PairedFetcher uses. */
typealias Sink = FlowCollector<Any?>
