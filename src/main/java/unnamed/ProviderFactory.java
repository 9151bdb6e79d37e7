package unnamed;

import kotlin.Unit;

public final class ProviderFactory implements Supplier {

	public final int kind;
	public final ReaderFragment fragment;

	@Override
	public final Object create() {
		int kind = this.kind;
		ReaderFragment fragment = this.fragment;
		// Kind 0 builds the highlights' decoration listener and kind 1 the selection menu. Any other kind logs
		// "TtsSettings" with the fragment's context and returns Unit.
		switch (kind) {
			case 0:
				return new HighlightsDecorationListener(fragment);
			case 1:
				return new SelectionActionModeCallback(fragment);
			default:
				TtsLogger ttsLogger = new TtsLogger();
				// requireContext throws if the fragment is not attached.
				ttsLogger.log(fragment.requireContext(), "TtsSettings");
				return Unit.INSTANCE;
		}
	}

	@Override
	public final Object get() {
		return create();
	}

	public ProviderFactory(final ReaderFragment fragment, final int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

}
