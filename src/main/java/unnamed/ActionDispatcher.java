/*
 * Routes one argument to a PopupView based on the fixed kind. Kind 0 converts a ViewEvent and
 * hands the result to the view. Kind 1 stores a PopupSize and re-lays out the view. Any other kind
 * runs a Supplier on the view's handler thread. Every branch returns Unit.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import kotlin.Unit;

// Dispatches popup view actions by kind
public final class ActionDispatcher implements Function {
	public final int kind;
	public final PopupView popupView;

	@Override
	public final Object apply(final Object argument) {
		int kind = this.kind;
		Unit unit = Unit.INSTANCE;
		PopupView view = this.popupView;
		switch (kind) {
			case 0:
				ViewEvent event = ((ViewEvent) argument).toEvent();
				view.handleEvent(event);
				return unit;
			case 1:
				view.setPopupContentSize_fhxjrPA((PopupSize) argument);
				view.updateLayout();
				return unit;
			default:
				Supplier action = (Supplier) argument;
				Handler handler = view.getHandler();
				Looper handlerLooper = handler != null ? handler.getLooper() : null;
				// When the view has no handler and the calling thread has no looper, both sides
				// are null, so the action runs inline. When there is no handler on the post path,
				// the action is not run.
				if (handlerLooper == Looper.myLooper()) {
					action.get();
				} else {
					handler = view.getHandler();
					if (handler != null) {
						Runnable command = new RunnableTask(3, action);
						handler.post(command);
					}
				}

				return unit;
		}
	}

	public ActionDispatcher(final PopupView popupView, final int kind) {
		this.kind = kind;
		this.popupView = popupView;
	}
}
