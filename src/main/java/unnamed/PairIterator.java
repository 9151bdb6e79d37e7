/*
 * Each next reads two adjacent slots of keysAndValues, key then value, moves index on by two and
 * wraps the pair with pairMapper.
 */
package unnamed;

public final class PairIterator extends KeyValueArrayIterator {
    public final Encoder pairMapper;

    public PairIterator(Encoder pairMapper) {
        this.pairMapper = pairMapper;
    }

    @Override
    public final Object next() {
        Object k = keysAndValues[index++];
        Object v = keysAndValues[index++];
        return new MappedPair(pairMapper, k, v);
    }
}
