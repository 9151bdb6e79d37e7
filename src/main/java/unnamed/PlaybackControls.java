/*
 * Shows playback controls whose content depends on three observed session values: buttons while a
 * session is active, a placeholder while one is opening, and otherwise nothing. PlaybackControls
 * binds the session manager's connect, stop, previous and next actions as remembered callbacks and
 * passes them to PlaybackButtons, which wraps them in ButtonsContent. Both paths draw through
 * JustifyCache.render with the iconSize shape and the colors from themeColors. Each function
 * records change bits for every parameter to decide whether it can skip, and registers a lambda
 * holding its arguments so its restart scope can run it again.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public abstract class PlaybackControls {
    /**
     * Built once at class load and passed to both render calls.
     */
    public static final Shape iconSize;

    static {
        iconSize = RoundedShapes.of(18.0F);
    }

    public static final void PlaybackControls(
            SessionManager sessionManager,
            Callback visible,
            Modifier modifier,
            UiComposer composer,
            int i) {
        composer.startRestartGroup(-1738904920);
        // Three bits per parameter: sessionManager gets 4 if changed and 2 otherwise, visible gets
        // 32 or 16, and modifier gets 256 or 128; any bits already set in i are kept.
        int changed = i | (composer.changedInstance(sessionManager) ? 4 : 2) | (composer.changedInstance(visible) ? 32 : 16) | (composer.changed(modifier) ? 256 : 128);
        // Skipped only when bit 0 is clear and all three unchanged bits are set: with i = 0 and
        // nothing changed, changed is 146, and 146 & 147 = 146.
        if (composer.shouldExecute(changed & 1, (changed & 147) != 146)) {
            ObservableValue sessionStateValue = Property.observe(sessionManager.getSessionState(), composer);
            ObservableValue openingStateValue = Property.observe(sessionManager.getOpeningState(), composer);
            ObservableValue connectedValue = Property.observe(sessionManager.getConnected(), composer);
            // Session state takes priority over opening state, and each branch uses its own
            // replace group key so their stored values stay apart.
            if ((Boolean) sessionStateValue.getValue()) {
                composer.startReplaceGroup(-2115591828);
                boolean isConnected = (Boolean) connectedValue.getValue();
                boolean hasConnected = composer.changed(connectedValue);
                boolean needRecreate = (changed & 14) == 4 || composer.changedInstance(sessionManager);
                Object connectAction = composer.rememberedValue();
                // Rebuilt when connectedValue changes, when sessionManager changes, or when
                // nothing is stored yet (EMPTY); the stop, previous and next actions below do not
                // depend on connectedValue.
                if (hasConnected || needRecreate || connectAction == CompositionSlots.EMPTY) {
                    connectAction = new IndexedAction(26, sessionManager, connectedValue);
                    composer.updateRememberedValue(connectAction);
                }
                Callback connectActionSupplier = (Callback) connectAction;
                boolean needStopRecreate = (changed & 14) == 4 || composer.changedInstance(sessionManager);
                Object stopAction = composer.rememberedValue();
                if (needStopRecreate || stopAction == CompositionSlots.EMPTY) {
                    stopAction = new BoundFunctionReference(0, sessionManager, SessionManager.class, "stop", "stop()V", 0, 19);
                    composer.updateRememberedValue(stopAction);
                }
                Callback stopActionSupplier = (Callback) stopAction;
                boolean needPreviousRecreate = (changed & 14) == 4 || composer.changedInstance(sessionManager);
                Object previousAction = composer.rememberedValue();
                if (needPreviousRecreate || previousAction == CompositionSlots.EMPTY) {
                    previousAction = new BoundFunctionReference(0, sessionManager, SessionManager.class, "previous", "previous()V", 0, 20);
                    composer.updateRememberedValue(previousAction);
                }
                Callback previousActionSupplier = (Callback) previousAction;
                boolean needNextRecreate = (changed & 14) == 4 || composer.changedInstance(sessionManager);
                Object nextAction = composer.rememberedValue();
                if (needNextRecreate || nextAction == CompositionSlots.EMPTY) {
                    nextAction = new BoundFunctionReference(0, sessionManager, SessionManager.class, "next", "next()V", 0, 21);
                    composer.updateRememberedValue(nextAction);
                }
                Callback closeActionSupplier = (Callback) nextAction;
                // Shifting by 12 moves visible's bits 16 and 32 to 65536 and 131072, and
                // modifier's bits 128 and 256 to 524288 and 1048576, which are the onCollapse and
                // modifier slots of PlaybackButtons; the 0x3f0000 mask drops every other bit.
                PlaybackButtons(isConnected, connectActionSupplier, stopActionSupplier, previousActionSupplier, closeActionSupplier, visible, modifier, composer, (changed << 12) & 0x3f0000);
                composer.endGroup(false);
            } else if ((Boolean) openingStateValue.getValue()) {
                composer.startReplaceGroup(-2115233809);
                ControlColors colors = themeColors(composer);
                JustifyCache.render(modifier,
                        iconSize,
                        colors,
                        null,
                        PlaceholderContent.DEFAULT,
                        composer,
                        (changed >> 6 & 14) | 0x30030,
                        24);
                composer.endGroup(false);
            } else {
                // When neither state is true, an empty group is still opened and closed, so
                // nothing is drawn.
                composer.startReplaceGroup(-2115032774);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            // Holds i rather than changed, so a rerun works out the change bits again.
            scopeUpdateScope.updateBlock = new RestartLambda(sessionManager, visible, modifier, i, 22);
        }
    }

    public static final void PlaybackButtons(
            boolean connected,
            Callback onConnect,
            Callback onStop,
            Callback onPrevious,
            Callback onNext,
            Callback onCollapse,
            Modifier modifier,
            UiComposer composer,
            int i) {
        composer.startRestartGroup(97810683);
        int changed = i;
        // A slot left at zero in i is checked with the composer; slots the caller already filled,
        // such as onCollapse and modifier from PlaybackControls, are used as given.
        if ((i & 6) == 0) {
            changed |= (composer.changedBoolean(connected) ? 4 : 2);
        }
        if ((i & 48) == 0) {
            changed |= (composer.changedInstance(onConnect) ? 32 : 16);
        }
        if ((i & 384) == 0) {
            changed |= (composer.changedInstance(onStop) ? 256 : 128);
        }
        if ((i & 3072) == 0) {
            changed |= (composer.changedInstance(onPrevious) ? 2048 : 1024);
        }
        if ((i & 24576) == 0) {
            changed |= (composer.changedInstance(onNext) ? 16384 : 8192);
        }
        if ((i & 196608) == 0) {
            changed |= (composer.changedInstance(onCollapse) ? 131072 : 65536);
        }
        if ((i & 1572864) == 0) {
            changed |= (composer.changed(modifier) ? 1048576 : 524288);
        }
        // 599187 is bit 0 plus the unchanged bit of all seven slots (2, 16, 128, 1024, 8192,
        // 65536, 524288), so the body is skipped only when changed & 599187 equals 599186.
        if (composer.shouldExecute(changed & 1, (599187 & changed) != 599186)) {
            ControlColors colors = themeColors(composer);
            ComposableBlock content = ComposableLambdas.remember(-522058679, new ButtonsContent(onPrevious, onConnect, onStop, onNext, onCollapse, connected), composer);
            JustifyCache.render(modifier,
                    iconSize,
                    colors,
                    null,
                    content,
                    composer,
                    (changed >> 18 & 14) | 0x30030,
                    24);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateBlock = new ButtonsRestartLambda(connected, onConnect, onStop, onPrevious, onNext, onCollapse, modifier, i);
        }
    }

    /**
     * Starts from CenterCache.defaults for the palette and passes four colors to copy:
     * primaryDark, contentColor, ColorValues.SELECTED, and contentColor at 0.38 alpha.
     */
    public static final ControlColors themeColors(UiComposer composer) {
        long primaryDark = ((ColorPalette) composer.consume(ThemeLocals.PALETTE)).primaryDark;
        long contentColor = ((ColorPalette) composer.consume(ThemeLocals.PALETTE)).contentColor;
        long selectedColor = ColorValues.SELECTED;
        long disabledColor = ColorValues.withAlpha(0.38F, contentColor);

        ControlColors theme = CenterCache.defaults((ColorPalette) composer.consume(ThemeLocals.PALETTE));
        return theme.copy(primaryDark, contentColor, selectedColor, disabledColor);
    }
}
