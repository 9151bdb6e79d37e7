/*
 * Runs one playback action on a PlaybackHost's session when a controller command arrives, with
 * commandId picking the action. Each constructor fixes that id, and dispatch switches on it. Most
 * branches check the application thread before touching the session's player. Only the
 * custom-command, current-entry and notify branches use the ControllerInfo passed in.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.common.Rating;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionResult;

public final class PlaybackCommandReceiver implements CommandListener {
    public final int commandId;
    public final PlaybackHost target;

    /**
     * Stores the id as given; every id except 1 and 2 reaches dispatch only through this
     * constructor.
     */
    public PlaybackCommandReceiver(PlaybackHost subject, int id) {
        this.commandId = id;
        this.target = subject;
    }

    /**
     * Fixes commandId to 1, so dispatch forwards to handleCustomCommand.
     */
    public PlaybackCommandReceiver(PlaybackHost subject, SessionCommand command, Bundle args) {
        this.commandId = 1;
        this.target = subject;
    }

    /**
     * Fixes commandId to 2, so dispatch takes the branch that needs a current entry.
     */
    public PlaybackCommandReceiver(PlaybackHost subject, Rating rating) {
        this.commandId = 2;
        this.target = subject;
    }


    @Override
    public final void dispatch(ControllerInfo cinfo) {
        PlaybackHost target = this.target;
        switch (this.commandId) {
            case 0: {
                // Play/pause toggle: play when the play button would be shown, otherwise pause
                PlaybackSession session = target.session;
                session.verifyApplicationThread();
                WrappedPlayer player = session.player;
                if (PlayerUtils.shouldShowPlayButton(player, session.playIfSuppressed)) {
                    PlayerUtils.handlePlayButtonAction(player);
                } else if (player != null && player.isCommandAvailable(1)) {
                    // Reached only when the player is non-null and reports command 1 available.
                    player.pause();
                }
                return;
            }
            case 1:
                // No thread check here; the session receives the controller directly.
                target.session.handleCustomCommand(cinfo);
                return;
            case 2: {
                PlaybackSession session = target.session;
                session.verifyApplicationThread();
                // Acts only when the player has a current entry; otherwise nothing happens.
                if (session.player.getCurrentEntry() != null) {
                    SessionCallback callback = session.callback;
                    session.resolveController(cinfo);
                    callback.getClass();
                    FutureResults.immediate(new SessionResult(-6));
                }
                return;
            }
            // Ids 3 to 11, except 7, each make a single direct player call after the thread check.
            case 3: {
                PlaybackSession session = target.session;
                session.verifyApplicationThread();
                session.player.prepare();
                return;
            }
            case 4: {
                PlaybackSession session = target.session;
                session.verifyApplicationThread();
                session.player.seekToPrevious();
                return;
            }
            case 5: {
                PlaybackSession session = target.session;
                session.verifyApplicationThread();
                session.player.seekToNext();
                return;
            }
            case 6: {
                PlaybackSession session = target.session;
                session.verifyApplicationThread();
                session.player.seekForward();
                return;
            }
            case 7:
                // Passes true as the second argument for this controller, with no thread check.
                target.session.notifyController(cinfo, true);
                return;
            case 8: {
                PlaybackSession session = target.session;
                session.verifyApplicationThread();
                session.player.seekBack();
                return;
            }
            case 9: {
                PlaybackSession session = target.session;
                session.verifyApplicationThread();
                session.player.stop();
                return;
            }
            case 10: {
                PlaybackSession session = target.session;
                session.verifyApplicationThread();
                session.player.seekToDefaultPosition();
                return;
            }
            case 11: {
                PlaybackSession session = target.session;
                session.verifyApplicationThread();
                session.player.clearMediaItems();
                return;
            }
            // Any id above 11, or any negative id, lands here and pauses under the same checks as
            // the pause path of case 0.
            default: {
                PlaybackSession session = target.session;
                session.verifyApplicationThread();
                WrappedPlayer player = session.player;
                String tag = PlayerUtils.TAG;
                if (player != null && player.isCommandAvailable(1)) {
                    player.pause();
                }
                return;
            }
        }
    }
}
