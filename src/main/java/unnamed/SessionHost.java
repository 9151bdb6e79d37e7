package unnamed;

/**
 * The owner of a composable member that SessionCallbackInvoker restarts. The TTS controller (SessionManager), which
 * also goes by this name, has no such member and restarts nothing.
 */
public interface SessionHost {
    default void handleCallback(Supplier session, ComposerBase composer, int changed) {
    }
}
