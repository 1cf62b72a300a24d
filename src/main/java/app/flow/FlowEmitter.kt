package app.flow

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each received value to [collector].
 */
class FlowEmitter(private val collector: FlowCollector<Any?>) { suspend fun emit(value: Any?) = collector.emit(value) }
