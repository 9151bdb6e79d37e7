package unnamed;

import android.os.Handler;

/** A popup's window view (Compose's PopupLayout) as ActionDispatcher drives it. */
public interface PopupView {
    void handleEvent(ViewEvent event);

    void setPopupContentSize_fhxjrPA(PopupSize size);

    void updateLayout();

    Handler getHandler();
}

/** A layout event of the popup's parent; toEvent gives the one the popup takes. */
interface ViewEvent {
    ViewEvent toEvent();
}

/** The measured size of a popup's content. */
interface PopupSize {
}

/** Runs a Supplier as a Runnable (posted to a view's handler). */
final class RunnableTask implements Runnable {
    private final Supplier action;

    RunnableTask(int kind, Supplier action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.get();
    }
}
