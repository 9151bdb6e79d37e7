package unnamed;

import kotlin.Unit;
import kotlin.reflect.KProperty;

public final class ProviderFactory implements Supplier {

	public final int kind;
	public final ReaderFragment fragment;

	@Override
	public final Object create() {
		int kind = this.kind;
		ReaderFragment fragment = this.fragment;
		KProperty[] properties;
		// Kind 0 builds TtsSettingsA and kind 1 builds TtsSettingsB. Any other kind logs
		// "TtsSettings" with the fragment's context and returns Unit.
		switch (kind) {
			case 0:
				properties = ReaderFragment.bindingProperties;
				TtsSettingsA ttsSettingsA = new TtsSettingsA(fragment);
				return ttsSettingsA;
			case 1:
				properties = ReaderFragment.bindingProperties;
				TtsSettingsB ttsSettingsB = new TtsSettingsB(fragment);
				return ttsSettingsB;
			default:
				properties = ReaderFragment.bindingProperties;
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
