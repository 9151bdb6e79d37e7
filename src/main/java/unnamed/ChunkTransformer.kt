/*
 * Applies `transformer` to each successful chunk, turns an OutOfMemoryError into a MemoryError
 * Failure, and passes failures through.
 */
package unnamed

class ChunkTransformer(
    source: ByteSource,
    private val transformer: BytesTransform,
) : TransformingSource(source) {
    override suspend fun transform(data: Outcome): Outcome {
        return when (data) {
            is Success -> try {
                transformer.transformBytes(data.value as ByteArray)
            } catch (e: OutOfMemoryError) {
                Failure(MemoryError(e))
            }
            is Failure -> Failure(data.error)
        }
    }
}
