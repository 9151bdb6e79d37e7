/*
 * Wraps a ReadError as the cause of an asset read failure and returns it from getSource.
 */
package unnamed;

public final class AssetReadException extends ResourceReadError {
    public final ReadError source;

    public AssetReadException(ReadError source) {
        super("An error occurred when trying to read asset.", source);
        this.source = source;
    }

    @Override
    public final ErrorInfo getSource() {
        return this.source;
    }
}
