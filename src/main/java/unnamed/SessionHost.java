package unnamed;

/** The owner of a composable member that SessionCallbackInvoker restarts. */
public interface SessionHost {
    void handleCallback(Supplier session, s92 composer, int changed);
}
