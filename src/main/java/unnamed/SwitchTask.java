/*
 * Implements a one-argument function whose behaviour is chosen by the kind passed at construction.
 * invoke casts target, and usually the argument, to the types that kind expects, then runs one
 * body. The bodies cover reader configuration, service registration, highlight toggling, deferred
 * actions, measure-cache lookup, drag scrolling for lists, grids and pagers, navigation state
 * restore and several small forwarding calls. Most bodies return UnitValue.INSTANCE; others return
 * a computed value, a new DisposeAction or a scroll amount. A kind paired with a target of the
 * wrong type makes the casts throw ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// One callback class shared by several call sites; kind selects which body runs.
public final class SwitchTask implements UnaryFunction {
    /**
     * Fixed at construction; any value outside 0 to 28 falls through to the pager branch.
     */
    public final int kind;
    public final Object target;

    /**
     * The third argument is discarded, so both constructors build the same state.
     */
    public SwitchTask(int kind, Object target, Object ignored) {
        this.kind = kind;
        this.target = target;
    }

    public SwitchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        // Serves as the zero result for scroll branches that consume nothing, and as the page
        // offset when the page size is 0.
        float consumed = 0.0F;
        StackEntry entry = null;
        Object unit = UnitValue.INSTANCE;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Configures the reader. It sets the action-mode callback and the served asset
                // patterns, registers HTML decoration templates for annotation marks and page
                // numbers, and adds four font families.
                ReaderFragment fragment = (ReaderFragment) target;
                NavigatorConfig config = (NavigatorConfig) arg;
                config.actionModeCallback = (ActionMode.Callback) fragment.actionModeCallback.getValue();
                // These are regex-style asset paths; the icon file is also used as the background
                // URL in the mark template.
                config.servedAssets = ListUtils.listOf(new String[]{"fonts/.*", "annotation-icon.svg"});
                DecorationTemplates templates = config.decorationTemplates;
                ClassRef markStyle = ClassRefs.FACTORY.classOf(AnnotationMarkStyle.class);
                WebUrl publicationBase = ServerUrls.PUBLICATION_BASE_URL;
                // Percent-encodes the file name but keeps the listed reserved characters, so the
                // result can be parsed as a URI path.
                String filepath = Uri.encode("annotation-icon.svg", "$&+,/:=@");
                RelativeUrl relativeUrl;
                // Invalid syntax, an absolute URI or a parse exception all give a null relative
                // URL, which leads to the failure branch below.
                if (UrlSyntax.isValid(filepath)) {
                    Uri uri = Uri.parse(filepath);
                    try {
                        // Only relative references are accepted; an absolute one throws and is
                        // caught as null.
                        if (!uri.isRelative()) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        relativeUrl = new RelativeUrl(uri);
                    } catch (Exception e) {
                        relativeUrl = null;
                    }
                } else {
                    relativeUrl = null;
                }
                WebUrl iconUrl;
                if (relativeUrl != null) {
                    // Resolves the icon against the assets base URL; the result is embedded in the
                    // mark CSS.
                    iconUrl = ServerUrls.ASSETS_BASE_URL.resolve(relativeUrl);
                } else {
                    iconUrl = null;
                }
                if (iconUrl != null) {
                    ConfigLambda markItem = new ConfigLambda(19, (byte) 0);
                    String markCss = "\n            .testapp-annotation-mark {\n                float: left;\n                margin-left: 8px;\n                width: 30px;\n                height: 30px;\n                border-radius: 50%;\n                background: url('"
                            + iconUrl
                            + "') no-repeat center;\n                background-size: auto 50%;\n                opacity: 0.8;\n            }\n            ";
                    DecorationLayout markLayout = DecorationLayout.BOUNDS;
                    DecorationWidth markWidth = DecorationWidth.PAGE;
                    HtmlTemplate markTemplate = new HtmlTemplate(markLayout, markWidth, markItem, markCss);
                    Map styleTemplates = templates.templates;
                    // Stores the template under the mark style's class reference in the shared
                    // templates map.
                    styleTemplates.put(markStyle, markTemplate);
                    ClassRef pageNumberStyle = ClassRefs.FACTORY.classOf(PageNumberStyle.class);
                    ConfigLambda pageNumberItem = new ConfigLambda(20, (byte) 0);
                    // The page-number template uses the same layout and width as the mark
                    // template, with different CSS.
                    styleTemplates.put(pageNumberStyle,
                            new HtmlTemplate(markLayout, markWidth, pageNumberItem,
                            "\n            .testapp-page-number {\n                float: left;\n                margin-left: 8px;\n                padding: 0px 4px 0px 4px;\n                border: 1px solid;\n                border-radius: 20%;\n                box-shadow: rgba(50, 50, 93, 0.25) 0px 2px 5px -1px, rgba(0, 0, 0, 0.3) 0px 1px 3px -1px;\n                opacity: 0.8;\n            }\n            "));
                    NavigatorConfig.addFontFamily(config, "Arima Madurai", new ConfigLambda(12, (byte) 0));
                    NavigatorConfig.addFontFamily(config, "Hind Madurai", new ConfigLambda(13, (byte) 0));
                    NavigatorConfig.addFontFamily(config, "Lohit Tamil", new ConfigLambda(14, (byte) 0));
                    NavigatorConfig.addFontFamily(config, "Mukta Malar", new ConfigLambda(15, (byte) 0));
                } else {
                    // Runs only when the icon URL could not be built; if fail returns, the branch
                    // returns null instead of the unit value.
                    Failures.fail("Required value was null.");
                    unit = null;
                }
                return unit;
            case 1:
                // Registers the target factory for ContentService in the builder's registry.
                ServiceFactory factory = (ServiceFactory) target;
                ServiceBuilder builder = (ServiceBuilder) arg;
                builder.registry.register(ClassRefs.FACTORY.classOf(ContentService.class), factory);
                return unit;
            case 2:
                // Toggles the activation of one highlight. It removes the id if it is active and
                // adds it otherwise, publishes a new loaded state and launches a task that is told
                // which way the toggle went.
                HighlightsViewModel viewModel = (HighlightsViewModel) target;
                Integer highlightId = (Integer) arg;
                int highlightIndex = highlightId;
                StateCell stateCell = viewModel.state;
                HighlightsUiState uiState = (HighlightsUiState) stateCell.getValue();
                // Any state other than HighlightsLoaded is left untouched, and nothing is
                // launched.
                if (uiState instanceof HighlightsLoaded) {
                    HighlightsLoaded loaded = (HighlightsLoaded) uiState;
                    Set activations = loaded.activations;
                    boolean contains = activations.contains(highlightId);
                    // Builds a new set rather than changing the old one, so the published state
                    // holds a separate set.
                    LinkedHashSet updated = contains ? SetOps.minus(activations, highlightId) : SetOps.plus(activations, highlightId);
                    List decorations = loaded.decorations;
                    stateCell.updateState(null, new HighlightsLoaded(decorations, updated));
                    // contains holds the value from before the toggle, so the task receives true
                    // when the highlight was just deactivated.
                    Coroutines.launch(ViewModelScopes.scopeOf(viewModel), null, null, new HighlightToggleTask(contains, viewModel, highlightIndex, null, 0), 3);
                }
                return unit;
            case 3:
                // Runs the first size actions of the vector in order; slots past size are ignored.
                ObjectVector actions = (ObjectVector) target;
                Object[] actionContent = actions.content;
                int actionCount = actions.size;
                for (int i = 0; i < actionCount; i++) {
                    ((DeferredAction) actionContent[i]).run();
                }
                return unit;
            case 4:
                // Rebuilds the key from its measurer, width, height and extra, with null as the
                // first constructor argument, then returns the cached value for that key.
                MeasureCache cache = (MeasureCache) target;
                MeasureKey measureKey = (MeasureKey) arg;
                Measurer measurer = measureKey.measurer;
                int keyWidth = measureKey.width;
                int keyHeight = measureKey.height;
                Object keyExtra = measureKey.extra;
                return cache.lookup(new MeasureKey(null, measurer, keyWidth, keyHeight, keyExtra)).getValue();
            case 5:
                ResultCallback callback = (CompletionCallback) target;
                // The flag is static, so it is shared by every task of this kind; only the first
                // call to win the compare-and-set completes its callback.
                if (OneShot.FIRED.compareAndSet(false, true)) {
                    callback.complete(unit);
                }
                return unit;
            case 6:
                // Passes the paint scope's canvas and current layer to the node's draw callback; a
                // null callback draws nothing.
                LayerDrawNode drawNode = (LayerDrawNode) target;
                PaintScope paintScope = (PaintScope) arg;
                DrawSurface surface = paintScope.drawContext().canvas();
                DrawCallback drawCallback = drawNode.drawCallback;
                if (drawCallback != null) {
                    drawCallback.draw(surface, (DrawLayer) paintScope.drawContext().layer);
                }
                return unit;
            case 7:
                // Records the usage first, then notifies the optional listener with the same
                // object.
                UsageRecorder recorder = (UsageRecorder) target;
                MeterUsage meterUsage = (MeterUsage) arg;
                recorder.record(meterUsage);
                UnaryFunction listener = recorder.listener;
                if (listener != null) {
                    listener.invoke(meterUsage);
                }
                return unit;
            case 8:
                ContentSource contentSource = (ContentSource) target;
                // Creates a new handle on each call; arg is unused.
                return new ContentSourceHandle(contentSource);
            case 9:
                // Closes the holder's connection and clears it, so a second call does not close it
                // again. It then removes the holder from the registry and stops the session when
                // no holders remain.
                InputSessionRegistry registry = (InputSessionRegistry) target;
                ConnectionHolder inputConn = (ConnectionHolder) arg;
                TrackedInputConnection connection = inputConn.connection;
                if (connection != null) {
                    connection.closeConnection();
                    inputConn.connection = null;
                }
                ObjectVector connections = registry.connections;
                Object[] handles = connections.content;
                int handleCount = connections.size;
                // Linear search by equality; -1 means the holder was not found, e.g. after an
                // earlier removal, and then nothing is removed.
                int index = 0;
                while (true) {
                    if (index >= handleCount) {
                        index = -1;
                        break;
                    }
                    if (Checks.areEqual(handles[index], inputConn)) {
                        break;
                    }
                    index++;
                }
                if (index >= 0) {
                    connections.removeAt(index);
                }
                // This runs even when nothing was removed, so a call on an already empty registry
                // stops the session again.
                if (connections.size == 0) {
                    registry.session.stop();
                }
                return unit;
            case 10:
                // Returns the key at the given index; arg must be an Integer.
                return ((KeyProvider) target).keyAt((Integer) arg);
            case 11:
                // Drag-scroll handler for a list. arg is the drag delta and is negated before use;
                // the return value is the consumed amount with the caller's original sign.
                ListScrollState listState = (ListScrollState) target;
                float delta = -(Float) arg;
                // Proceeds only if the list can scroll in the direction of delta; otherwise
                // consumed stays 0 and nothing is consumed.
                if ((!(delta < 0.0F) || listState.canScrollForward()) && (!(delta > 0.0F) || listState.canScrollBackward())) {
                    // Pending scroll must already be within half a pixel of zero when a new drag
                    // step starts.
                    if (!(Math.abs(listState.pendingScroll) <= 0.5F)) {
                        InternalErrors.raise("entered drag with non-zero pending scroll");
                    }
                    // Accumulates sub-pixel deltas and tries a whole-pixel shift only once the
                    // total passes half a pixel; e.g. 0.3 then 0.3 gives 0.6, which rounds to a
                    // 1-pixel shift.
                    if (Math.abs(listState.pendingScroll += delta) > 0.5F) {
                        float pending = listState.pendingScroll;
                        int pixels = MathUtils.roundToInt(pending);
                        // First tries to shift the existing layout by the rounded pixels without a
                        // new measure; null means the shift is not possible.
                        ListLayoutResult shifted = ((ListLayoutResult) listState.layoutResult.getValue()).shiftedBy(pixels, !listState.lookingAhead);
                        if (shifted != null) {
                            // When an approach layout exists it must shift too; if it cannot, the
                            // fast path is abandoned.
                            ListLayoutResult approach = listState.approachResult;
                            if (approach != null) {
                                ListLayoutResult shiftedApproach = approach.shiftedBy(pixels, true);
                                if (shiftedApproach != null) {
                                    listState.approachResult = shiftedApproach;
                                } else {
                                    shifted = null;
                                }
                            }
                        }
                        if (shifted != null) {
                            // Fast path: applies the shifted layout, signals the scroll, and
                            // reports the pending amount before minus the pending amount after.
                            listState.applyResult(shifted, listState.lookingAhead, true);
                            listState.scrollSignal.setValue(unit);
                            listState.onScrolled(pending - listState.pendingScroll, shifted);
                        } else {
                            // Slow path: requests a remeasure if a remeasurer is set, and reports
                            // the scroll with the current layout.
                            Remeasurer listRemeasurer = listState.remeasurer;
                            if (listRemeasurer != null) {
                                listRemeasurer.remeasure();
                            }
                            listState.onScrolled(pending - listState.pendingScroll, listState.currentResult());
                        }
                    }
                    // A leftover of more than half a pixel counts as unconsumed; it is subtracted
                    // from delta and pending is reset, e.g. delta 10 with 2 left over consumes 8.
                    if (!(Math.abs(listState.pendingScroll) <= 0.5F)) {
                        delta -= listState.pendingScroll;
                        listState.pendingScroll = 0.0F;
                    }
                    consumed = delta;
                }
                // Negated back so the caller sees the consumed amount in its own sign convention.
                return -consumed;
            case 12:
                ScrollObserver scrollObserver = (ScrollObserver) target;
                return new DisposeAction(7, scrollObserver);
            case 13:
                ViewObserver viewObserver = (ViewObserver) target;
                return new DisposeAction(9, viewObserver);
            case 14:
                return target;
            case 15:
                SlotProvider slots = (SlotProvider) target;
                return slots.slotAt((Integer) arg, slots.defaultSlot);
            case 16:
                // Grid counterpart of the list handler, with the same half-pixel accumulation and
                // fallback; it also sets scrollInProgress and rounds with Math.round.
                GridScrollState gridState = (GridScrollState) target;
                float gridDelta = -(Float) arg;
                if ((!(gridDelta < 0.0F) || gridState.canScrollForward()) && (!(gridDelta > 0.0F) || gridState.canScrollBackward())) {
                    if (!(Math.abs(gridState.pendingScroll) <= 0.5F)) {
                        InternalErrors.raise("entered drag with non-zero pending scroll");
                    }
                    // Set before the shift is attempted and not cleared in this branch.
                    gridState.scrollInProgress = true;
                    if (Math.abs(gridState.pendingScroll += gridDelta) > 0.5F) {
                        float gridPending = gridState.pendingScroll;
                        int rounded = Math.round(gridPending);
                        GridLayoutResult gridShifted = ((GridLayoutResult) gridState.layoutResult.getValue()).shiftedBy(rounded, !gridState.lookingAhead);
                        if (gridShifted != null) {
                            GridLayoutResult gridApproach = gridState.approachResult;
                            if (gridApproach != null) {
                                GridLayoutResult gridShiftedApproach = gridApproach.shiftedBy(rounded, true);
                                if (gridShiftedApproach != null) {
                                    gridState.approachResult = gridShiftedApproach;
                                } else {
                                    gridShifted = null;
                                }
                            }
                        }
                        if (gridShifted != null) {
                            gridState.applyResult(gridShifted, gridState.lookingAhead, true);
                            gridState.scrollSignal.setValue(unit);
                            gridState.onScrolled(gridPending - gridState.pendingScroll, gridShifted);
                        } else {
                            Remeasurer gridRemeasurer = gridState.remeasurer;
                            if (gridRemeasurer != null) {
                                gridRemeasurer.remeasure();
                            }
                            gridState.onScrolled(gridPending - gridState.pendingScroll, gridState.currentResult());
                        }
                    }
                    if (!(Math.abs(gridState.pendingScroll) <= 0.5F)) {
                        gridDelta -= gridState.pendingScroll;
                        gridState.pendingScroll = 0.0F;
                    }
                    consumed = gridDelta;
                }
                // Like the list case, this returns 0 when the grid cannot scroll in the drag
                // direction.
                return -consumed;
            case 17:
                Filter filter = (Filter) target;
                // A null filter accepts every argument.
                return filter != null ? filter.accepts(arg) : true;
            case 18:
                // Invalidates the target; arg is ignored.
                Invalidator invalidator = (Invalidator) target;
                invalidator.invalidate();
                return unit;
            case 19:
                // Returns the content type at the given index.
                return ((ContentTypeProvider) target).typeAt((Integer) arg);
            case 20:
                // Scales the layer by the target extent over the base extent at the current
                // animated scale, e.g. 150 over 100 gives 1.5. A base of 0 falls back to scale 1
                // to avoid dividing by zero.
                AnimatedFloat animatedScale = (AnimatedFloat) target;
                LayerProperties layerProperties = (LayerProperties) arg;
                float scale = ((Number) animatedScale.value()).floatValue();
                float targetExtent = ScaleMath.targetExtent(layerProperties, scale);
                float baseExtent = ScaleMath.baseExtent(layerProperties, scale);
                layerProperties.setScale(baseExtent == 0.0F ? 1.0F : targetExtent / baseExtent);
                layerProperties.setOrigin(ScaleMath.ORIGIN);
                return unit;
            case 21:
                // Shows the dialog at once and returns a DisposeAction of kind 10 that holds it.
                Dialog dialog = (ReaderDialog) target;
                dialog.show();
                return new DisposeAction(10, dialog);
            case 22:
                ResultSlot slot = (ResultSlot) target;
                // Clears the slot's result to null.
                slot.setResult(null);
                return unit;
            case 23:
                // Creates a navigator host and, if a saved Bundle is given, restores the navigator
                // state, back stack, id map, saved back stacks and deep-link flag from it.
                Context context = (Context) target;
                Bundle savedState = (Bundle) arg;
                NavigatorHost host = NavigatorHosts.create(context);
                if (savedState != null) {
                    // The class loader is set before any read, so parcelables in the bundle are
                    // resolved with the host context's classes.
                    savedState.setClassLoader(host.context.getClassLoader());
                }
                NavigatorStateStore store = host.stateStore;
                LinkedHashMap savedBackStacks = store.savedBackStacks;
                if (savedState != null) {
                    Bundle navigatorState;
                    // A key that is present but maps to null is reported as missing; an absent key
                    // just leaves the value null.
                    if (savedState.containsKey("android-support-nav:controller:navigatorState")) {
                        navigatorState = savedState.getBundle("android-support-nav:controller:navigatorState");
                        if (navigatorState == null) {
                            SavedStateErrors.missingKey("android-support-nav:controller:navigatorState");
                            throw null;
                        }
                    } else {
                        navigatorState = null;
                    }
                    store.navigatorState = navigatorState;
                    Bundle[] backStack;
                    if (savedState.containsKey("android-support-nav:controller:backStack")) {
                        Class bundleClass = JvmClasses.javaClassOf(ClassRefs.FACTORY.classOf(Bundle.class));
                        Collection collection;
                        // From API 34 the typed parcelable getter is used; older versions use the
                        // untyped list getter.
                        if (Build.VERSION.SDK_INT >= 34) {
                            collection = BundleApi34.getParcelableList(savedState, "android-support-nav:controller:backStack", bundleClass);
                        } else {
                            collection = savedState.getParcelableArrayList("android-support-nav:controller:backStack");
                        }
                        if (collection == null) {
                            SavedStateErrors.missingKey("android-support-nav:controller:backStack");
                            throw null;
                        }
                        backStack = (Bundle[]) collection.toArray(new Bundle[0]);
                    } else {
                        backStack = null;
                    }
                    store.backStack = backStack;
                    // Cleared before refilling, so a restore replaces any earlier saved stacks
                    // instead of merging with them.
                    savedBackStacks.clear();
                    // Both arrays must be present. They are read in parallel, so destination i
                    // pairs with id i.
                    if (savedState.containsKey("android-support-nav:controller:backStackDestIds") && savedState.containsKey("android-support-nav:controller:backStackIds")) {
                        int[] destIds = savedState.getIntArray("android-support-nav:controller:backStackDestIds");
                        if (destIds == null) {
                            SavedStateErrors.missingKey("android-support-nav:controller:backStackDestIds");
                            throw null;
                        }
                        List backStackIds = savedState.getStringArrayList("android-support-nav:controller:backStackIds");
                        if (backStackIds == null) {
                            SavedStateErrors.missingKey("android-support-nav:controller:backStackIds");
                            throw null;
                        }
                        int position = 0;
                        for (int destId : destIds) {
                            store.backStackIdMap.put(destId,
                                    !Checks.areEqual(backStackIds.get(position), "") ? (String) backStackIds.get(position) : null);
                            position++;
                        }
                    }
                    if (savedState.containsKey("android-support-nav:controller:backStackStates")) {
                        ArrayList<String> stateIds = savedState.getStringArrayList("android-support-nav:controller:backStackStates");
                        if (stateIds == null) {
                            SavedStateErrors.missingKey("android-support-nav:controller:backStackStates");
                            throw null;
                        }
                        for (String stateId : stateIds) {
                            // Ids without their own key are skipped, so only stored stacks get a
                            // deque.
                            if (savedState.containsKey("android-support-nav:controller:backStackStates:" + stateId)) {
                                String stateKey = StringConcat.concat("android-support-nav:controller:backStackStates:", stateId);
                                Class entryClass = JvmClasses.javaClassOf(ClassRefs.FACTORY.classOf(Bundle.class));
                                List list;
                                if (Build.VERSION.SDK_INT >= 34) {
                                    list = BundleApi34.getParcelableList(savedState, stateKey, entryClass);
                                } else {
                                    list = savedState.getParcelableArrayList(stateKey);
                                }
                                if (list == null) {
                                    SavedStateErrors.missingKey(stateKey);
                                    throw null;
                                }
                                // Sized up front to the list length; entries keep their saved
                                // order.
                                EntryDeque entryDeque = new EntryDeque(list.size());
                                for (Bundle entryBundle : (List<Bundle>) list) {
                                    entryDeque.addLast(new SavedEntryState(entryBundle));
                                }
                                savedBackStacks.put(stateId, entryDeque);
                            }
                        }
                    }
                }
                if (savedState != null) {
                    // Reads the flag twice with opposite defaults. An absent key and a stored
                    // false both end as false; a stored true gives true.
                    boolean handled = savedState.getBoolean("android-support-nav:controller:deepLinkHandled", false);
                    Boolean handledFlag;
                    if (!handled && savedState.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                        handledFlag = null;
                    } else {
                        handledFlag = handled;
                    }
                    host.deepLinkHandled = handledFlag != null ? handledFlag.booleanValue() : false;
                }
                return host;
            case 24:
                // Converts the chosen link to a locator through the publication and, if one is
                // found, sends it back as a fragment result under the locator key.
                LinksFragment outlineFragment = (LinksFragment) target;
                PublicationLink link = (PublicationLink) arg;
                EpubPublication publication = outlineFragment.navState;
                // An unset publication is reported as an uninitialized property.
                if (publication == null) {
                    Checks.throwUninitialized("publication");
                    throw null;
                }
                Locator locator = publication.f(link);
                if (locator != null) {
                    Bundle resultBundle = new Bundle();
                    resultBundle.putParcelable("locator", locator);
                    FragmentResults.send(outlineFragment, resultBundle, "s74");
                }
                return unit;
            case 25:
                // Maps a stack entry to its resolved form. It returns null when there is no
                // destination or resolution fails, the entry itself when resolution gives an equal
                // destination, and otherwise a new entry built from the resolved destination with
                // its defaults applied to the arguments.
                EntryNavigator navigator = (EntryNavigator) target;
                StackEntry stackEntry = (StackEntry) arg;
                ArgumentsHolder argumentsHolder = stackEntry.argumentsHolder;
                Destination destination = stackEntry.destination;
                if (destination != null) {
                    argumentsHolder.toBundle();
                    Destination resolved = navigator.resolveDestination(destination);
                    if (resolved != null) {
                        entry = resolved.equals(destination) ? stackEntry
                                : navigator.navigatorState().createEntry(resolved, resolved.withDefaults(argumentsHolder.toBundle()));
                    }
                }
                return entry;
            case 26:
                ItemOwner owner = (ItemOwner) target;
                // Identity comparison: true only for the exact owner object, not for an equal one.
                return ((OwnedItem) arg).owner == owner;
            case 27:
                ((EventSink) target).accept((SinkEvent) arg);
                // Returns true once the event has been passed to the sink.
                return Boolean.TRUE;
            case 28:
                // Calls each listener in list order with the same event and that entry's tag.
                for (ListenerEntry listenerEntry : (ArrayList<ListenerEntry>) ((ListenerList) target).entries) {
                    listenerEntry.listener.onEvent(arg, listenerEntry.tag);
                }
                return unit;
            default:
                // Pager branch, used for any kind not listed above. It converts a scroll delta
                // into a whole page offset and requests the resulting page.
                PagerController controller = (PagerController) target;
                float scrollDelta = (Float) arg;
                PagerModel pager = controller.pagerState;
                // Divides the delta by the page size and rounds, e.g. 260 over a page size of 100
                // gives 3. A page size of 0 uses consumed, so the offset is 0.
                int pageOffset = MathUtils.roundToInt(pager.pageSize() != 0 ? scrollDelta / pager.pageSize() : consumed);
                // The offset is added to the current page, and coercePage keeps the result in
                // range.
                int page = pager.coercePage(pager.currentPage() + pageOffset);
                pager.scrollRequests.request(page);
                return unit;
        }
    }
}
