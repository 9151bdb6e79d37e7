/*
 * Builds an engine spec from the context's engine and the config, then asks TtsService.create for
 * a service. A null result becomes Failure(TtsInitException); otherwise the service is wrapped in
 * Success.
 */
package unnamed

class TtsServiceInitializer(
    val scope: ServiceScope,
    val config: TtsConfig,
    val dispatcher: TtsDispatcher
) {

    suspend fun initialize(ctx: TtsContext, capacity: TtsSettings): Any {
        val eventHeaders = TtsEngineSpec(ctx.engineState.engine, config)

        val q: TtsService = TtsService.create(scope, eventHeaders, dispatcher, capacity) ?: run {
            val dn = TtsInitException("Initialization of Android Tts service failed.")
            return Failure(dn)
        }

        return Success(q)
    }

}
