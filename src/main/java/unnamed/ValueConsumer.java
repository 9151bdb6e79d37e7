/*
 * Converts a held playback status into a playback exception and passes it to a ResultSink. The
 * argument order of the constructor chooses the mode.
 */
package unnamed;

public final class ValueConsumer implements ValueCallback {
    public final int kind;
    public final ValueHolder holder;
    public final PlaybackPlayer mapper;

    /**
     * Player first, then holder: kind 1. Here the held value is always treated as a failure.
     */
    public ValueConsumer(PlaybackPlayer playbackPlayer, ValueHolder valueHolder) {
        this.kind = 1;
        this.mapper = playbackPlayer;
        this.holder = valueHolder;
    }

    /**
     * Holder first, then player: kind 0. Here any status that is not a failure gives null.
     */
    public ValueConsumer(ValueHolder valueHolder, PlaybackPlayer playbackPlayer) {
        this.kind = 0;
        this.holder = valueHolder;
        this.mapper = playbackPlayer;
    }

    @Override
    public final void accept(Object obj) {
        FailedStatus errorValue;
        PlayerError playbackError;
        int i = this.kind;
        ValueHolder valueHolder = this.holder;
        PlaybackPlayer playbackPlayer = this.mapper;
        ResultSink resultSink = (ResultSink) obj;
        switch (i) {
            case 0:
                // Only a FailedStatus is converted. Any other status, or null, is passed to
                // resultOrNull as null.
                PlaybackStatus heldValue = (PlaybackStatus) valueHolder.value;
                if (heldValue instanceof FailedStatus) {
                    errorValue = (FailedStatus) heldValue;
                } else {
                    errorValue = null;
                }
                if (errorValue == null) {
                    playbackError = null;
                } else {
                    playbackError = playbackPlayer.toPlaybackException(errorValue);
                }
                resultSink.resultOrNull(playbackError);
                return;
            default:
                // The held value is cast straight to FailedStatus, so it must be one, or the cast
                // throws ClassCastException.
                resultSink.result(playbackPlayer.toPlaybackException((FailedStatus) valueHolder.value));
                return;
        }
    }
}
