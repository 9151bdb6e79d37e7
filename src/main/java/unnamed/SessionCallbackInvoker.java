/*
 * Two-argument callback that treats its first argument as a ComposerBase and ignores the second.
 * Both variant values make the same call, handing session, composer and Tags.tagFor(7) to
 * receiver.handleCallback, and both return UnitValue.INSTANCE.
 */
package unnamed;

public final class SessionCallbackInvoker implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final SessionHost receiver;
    public final Supplier session;

    public SessionCallbackInvoker(SessionHost receiver, Supplier session, int changed, int variant) {
        this.variant = variant;
        this.receiver = receiver;
        this.session = session;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerBase composer = (ComposerBase) obj;
        switch (this.variant) {
            case 0:
                this.receiver.handleCallback(this.session, composer, Tags.tagFor(7));
                return UnitValue.INSTANCE;
            default:
                this.receiver.handleCallback(this.session, composer, Tags.tagFor(7));
                return UnitValue.INSTANCE;
        }
    }
}
