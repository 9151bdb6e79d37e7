/*
 * Builds and answers the menu for one reader screen, with variant picking the branch in both
 * callbacks. onCreateMenu inflates or looks up the items and, for search, stores the search view
 * and item on the fragment; onMenuItemSelected later reads that state. Variant 1 casts the
 * fragment to EpubReaderFragment and any variant other than 0 or 1 casts it to ReaderFragment, so
 * the fragment's type must match its variant or the cast throws ClassCastException.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import com.garvirex.epub.reader.EpubReaderFragment;

import kotlin.reflect.KClass;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.lanvevel.marxist.android.R;

/**
 * Menu callbacks for the reader fragments: {@code variant} 0 is the reader menu, 1 the search
 * menu and any other value the text-to-speech button.
 */
public final class ReaderMenuHandler implements MenuCallback {
    public final int variant;
    public final AbstractReaderFragment fragment;

    public ReaderMenuHandler(AbstractReaderFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        AbstractReaderFragment fragment = this.fragment;
        switch (variant) {
            case 0: {
                int id = menuItem.getItemId();
                if (id == R.id.toc) {
                    // Outline and DRM are not handled here but sent as singleton events on the
                    // view model's event channel.
                    fragment.getViewModel().getEventChannel().send(OutlineEvent.INSTANCE);
                } else if (id == R.id.bookmark) {
                    ReaderViewModel vm = fragment.getViewModel();
                    Locator font = (Locator) fragment.getNavigator().currentFont.getValue();
                    // getClass() throws NullPointerException on a null value, so nothing is
                    // launched without a locator.
                    font.getClass();
                    // The bookmark work runs as ReaderViewModelAction in the view model's
                    // coroutine scope rather than inside this call.
                    CoroutineLauncher.launch(ViewModelScopes.scopeOf(vm), null, null,
                            new ReaderViewModelAction(vm, font, null, 0), 3);
                } else if (id == R.id.settings) {
                    new SettingsDialog().show(fragment.getParentFragmentManager(), "Settings");
                } else if (id == R.id.drm) {
                    fragment.getViewModel().getEventChannel().send(DrmEvent.INSTANCE);
                } else {
                    // Returning false leaves unhandled ids to other menu handlers.
                    return false;
                }
                return true;
            }
            case 1: {
                int id = menuItem.getItemId();
                // The search item itself returns true with no work, because its action view is set
                // up in onCreateMenu.
                if (id != R.id.search) {
                    if (id == android.R.id.home) {
                        MenuItem menuSearch = ((EpubReaderFragment) fragment).menuSearch;
                        if (menuSearch == null) {
                            // Reaching here before onCreateMenu has set menuSearch fails, at the
                            // latest with the NullPointerException that throw null raises.
                            Checks.throwUninitializedProperty("menuSearch");
                            throw null;
                        }
                        menuSearch.collapseActionView();
                    } else {
                        return false;
                    }
                }
                return true;
            }
            default: {
                // The cast comes before the id check, so a fragment of any other type throws even
                // for items that are not TTS.
                AbstractReaderFragment readerFragment = (ReaderFragment) fragment;
                if (menuItem.getItemId() == R.id.tts) {
                    SessionManager tts = readerFragment.getViewModel().getTts();
                    if (tts != null) {
                        Navigator navigator = readerFragment.getNavigator();
                        // Speech is already running
                        if (tts.getPendingJob() != null) {
                            return true;
                        }
                        MutableStateFlow<Object> speaking = tts.getLoading();
                        // Loading is set before the launch, and the returned job is stored as
                        // pendingJob, which the check above uses to ignore repeat taps.
                        speaking.setValue(Boolean.TRUE);
                        tts.setPendingJob(CoroutineLauncher.launch(tts.getScope(), null, null,
                                new SuspendAction(tts, navigator, null, 16), 3));
                        return true;
                    }
                    // With no TTS session the tap is logged as an error and not consumed.
                    ErrorLog.error("Required value was null.");
                }
                return false;
            }
        }
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        AbstractReaderFragment fragment = this.fragment;
        switch (variant) {
            case 0: {
                menuInflater.inflate(R.menu.menu_reader, menu);
                MenuItem miSettings = menu.findItem(R.id.settings);
                fragment.getNavigator();
                // Settings is always made visible.
                miSettings.setVisible(true);

                MenuItem miDrm = menu.findItem(R.id.drm);
                Publication publication = fragment.getViewModel().getPublication();
                KClass<?> drmInfoClass = ReflectionSupport.factory.classOf(DrmInfo.class);
                // Looks up DrmInfo among the publication's services by its Kotlin class; the
                // result may be null.
                DrmInfo drmInfo = (DrmInfo) publication.getServices().find(drmInfoClass);
                // The DRM entry only makes sense when the publication carries a license
                miDrm.setVisible((drmInfo != null ? drmInfo.license : null) != null);
                return;
            }
            case 1: {
                EpubReaderFragment searchFragment = (EpubReaderFragment) fragment;
                MenuItem item = menu.findItem(R.id.search);
                item.setVisible(true);
                View view = item.getActionView();
                view.getClass();
                // Stored on the fragment so that the home branch of onMenuItemSelected and the
                // listeners can reach it.
                searchFragment.searchView = (SearchView) view;
                searchFragment.menuSearch = item;
                item.setOnActionExpandListener(new SearchExpandListener(searchFragment));
                // Query text, expand and close-button events are all routed to the same search
                // fragment.
                searchFragment.getSearchView().setOnQueryTextListener(new SearchQueryListener(16, searchFragment));
                ((ImageView) searchFragment.getSearchView().findViewById(R.id.search_close_btn))
                        .setOnClickListener(new SearchCloseListener(0, searchFragment));
                // Opens search right away unless the fragment reports that it is already open.
                if (!searchFragment.searchOpened) {
                    MenuItem menuSearch = searchFragment.menuSearch;
                    if (menuSearch == null) {
                        Checks.throwUninitializedProperty("menuSearch");
                        throw null;
                    }
                    menuSearch.expandActionView();
                }
                return;
            }
            default: {
                // The TTS item shows only when the view model has a TTS session, matching the null
                // check in onMenuItemSelected.
                menu.findItem(R.id.tts).setVisible(((ReaderFragment) fragment).getViewModel().getTts() != null);
                return;
            }
        }
    }
}
