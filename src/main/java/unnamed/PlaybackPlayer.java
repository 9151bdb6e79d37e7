/*
 * Presents a TtsPlayer controller as a PlayerApi with media3 types. The constructor chooses the
 * volume stream from the audio attributes and wires the volume, audio-focus and noisy-audio
 * helpers to a main-looper Handler. It then launches collectors for the controller state and the
 * parameters flow in its own coroutine scope. Play and pause call the controller directly, while
 * prepare and seeks launch coroutines that finish after the call returns. The timeline is rebuilt
 * from the first media item on each query, and window queries share one Timeline.Window. release
 * cancels the scope and disables the noisy-audio helper.
 */
package unnamed;

import android.app.Application;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class PlaybackPlayer implements PlayerApi {
    public final Application appContext;
    public final TtsPlayer controller;
    public final MediaMetadata playlistMetadata;
    public final List mediaItems;
    public final PlaybackStopper playbackStopper;
    public final StateHolder playbackParamsFlow;
    public final PlaybackParamsSetter playbackParamsSetter;
    public final ErrorMapper errorMapper;
    public final CoroutineScope coroutineScope;
    public final Handler handler;
    /**
     * Scratch window that every fillWindow caller overwrites, so each query reads its fields at
     * once, before another query fills it.
     */
    public final Timeline.Window windowHolder;
    /**
     * Snapshot taken from the controller at construction; getPlayerError reads it, while
     * getPlaybackState and getPlayWhenReady read the controller's state each time.
     */
    public PlayerState currentState;
    /**
     * Starting value of the parameters flow; getPlaybackParams and setPlaybackSpeed read the flow
     * itself, not this field.
     */
    public PlaybackParameters playbackParameters;
    public final VolumeController volumeController;
    /**
     * Range built from the volume controller's minimum and the stream's maximum volume; set in the
     * constructor.
     */
    public DeviceInfo deviceInfo;
    public final AudioFocusHelper audioFocusManager;
    public final NoisyAudioHelper noisyAudioHelper;
    public final ListenerRegistry listenerSet;
    public final Player.Commands availableCommands;

    public PlaybackPlayer(
            Application appContext,
            TtsPlayer controller,
            MediaMetadata playlistMetadata,
            List mediaItems,
            PlaybackStopper playbackStopper,
            StateHolder playbackParamsFlow,
            PlaybackParamsSetter playbackParamsSetter,
            ErrorMapper errorMapper
    ) {
        this.appContext = appContext;
        this.controller = controller;
        this.playlistMetadata = playlistMetadata;
        this.mediaItems = mediaItems;
        this.playbackStopper = playbackStopper;
        this.playbackParamsFlow = playbackParamsFlow;
        this.playbackParamsSetter = playbackParamsSetter;
        this.errorMapper = errorMapper;
        // Scope for the collectors and controller actions launched by this player; release cancels
        // it.
        this.coroutineScope = ScopeFactory.create();
        // Created before the helpers below, which each receive it, and bound to the main looper.
        this.handler = new Handler(getApplicationLooper());
        this.windowHolder = new Timeline.Window();
        this.currentState = (PlayerState) controller.getState().getValue();
        this.playbackParameters = (PlaybackParameters) playbackParamsFlow.flow.getValue();
        this.volumeController = new VolumeController(appContext, handler, new PlayerCallbacks(this));

        AudioAttributes attributes = getAudioAttributes();
        int streamType;
        try {
            // The attributes' volume-control stream picks the stream; the platform's
            // default-stream marker and any RuntimeException from the lookup both fall back to
            // STREAM_MUSIC.
            streamType = attributes.getAudioAttributesV21().audioAttributes.getVolumeControlStream();
            if (streamType == AudioManager.USE_DEFAULT_STREAM_TYPE) {
                streamType = AudioManager.STREAM_MUSIC;
            }
        } catch (RuntimeException e) {
            streamType = AudioManager.STREAM_MUSIC;
        }
        VolumeController volume = this.volumeController;
        // The stream is switched and the controller refreshed only when the choice differs from
        // the controller's current stream.
        if (volume.streamType != streamType) {
            volume.streamType = streamType;
            volume.refresh();
            // The player is reached through the volume controller's callback object, and its
            // device info is replaced with the range of the new stream.
            PlaybackPlayer owner = volume.listener.player;
            VolumeController ownerVolume = owner.volumeController;
            OutputDeviceInfoBuilder builder = new OutputDeviceInfoBuilder(0);
            builder.minVolume = ownerVolume.minVolume();
            builder.maxVolume = ownerVolume.audioManager.getStreamMaxVolume(ownerVolume.streamType);
            DeviceInfo info = builder.build();
            owner.deviceInfo = info;
            if (!info.equals(info)) {
                owner.listenerSet.send(29, new ListenerCallback(21, info));
            }
        }

        this.audioFocusManager = new AudioFocusHelper(this.appContext, handler, new PlayerCallbacks(this));
        // Audio focus gets a fresh copy of the same attributes the stream type came from.
        audioFocusManager.updateAttributes(getAudioAttributes());
        this.noisyAudioHelper = new NoisyAudioHelper(this.appContext, handler, new PlayerCallbacks(this));
        // Noisy-audio handling is on from construction until release turns it off.
        noisyAudioHelper.setEnabled(true);
        // Device info is rebuilt without condition, so it matches the final stream even when no
        // switch happened above.
        VolumeController currentVolume = this.volumeController;
        OutputDeviceInfoBuilder infoBuilder = new OutputDeviceInfoBuilder(0);
        infoBuilder.minVolume = currentVolume.minVolume();
        infoBuilder.maxVolume = currentVolume.audioManager.getStreamMaxVolume(currentVolume.streamType);
        this.deviceInfo = infoBuilder.build();
        // Listeners added and removed later go through this registry on the main looper.
        this.listenerSet = new ListenerRegistry(getApplicationLooper(), new ListenerFlushHandler(this));

        // Controller state is collected in coroutineScope by a PlayerUpdateCollector in mode 0;
        // the parameters flow below uses mode 1 in the same scope.
        StateHolder controllerState = new StateHolder(this.controller.getState());
        PlayerUpdateCollector stateCollector = new PlayerUpdateCollector(this, null, 0);
        FlowLauncher.launchIn(new OnEachFlow(controllerState, stateCollector, 3), coroutineScope);

        PlayerUpdateCollector paramsCollector = new PlayerUpdateCollector(this, null, 1);
        FlowLauncher.launchIn(new OnEachFlow(this.playbackParamsFlow, paramsCollector, 3), coroutineScope);

        Player.Commands.Builder commandsBuilder = new Player.Commands.Builder();
        // The command set is fixed here; getAvailableCommands and isCommandAvailable only read it.
        commandsBuilder.addAll(1, 3, 21, 23, 33, 13, 16, 18, 28, 17);
        this.availableCommands = commandsBuilder.build();
    }

    // Maps the controller status to a player state code.
    public static int mediaTypeOf(PlaybackStatus status) {
        if (ObjectChecks.areEqual(status, ReadyStatus.INSTANCE)) {
            return 3;
        }
        if (ObjectChecks.areEqual(status, EndedStatus.INSTANCE)) {
            return 4;
        }
        if (status instanceof FailedStatus) {
            return 1;
        }
        // A status other than ready, ended or failed reaches Failures.noMatchingBranch; 0 comes
        // back only if that call returns.
        Failures.noMatchingBranch();
        return 0;
    }

    /**
     * True only for ReadyStatus with playWhenReady set; an ended or failed status gives false
     * whatever the flag.
     */
    public static boolean isIdleReady(PlayerState state) {
        return ObjectChecks.areEqual(state.status, ReadyStatus.INSTANCE) && state.playWhenReady;
    }

    @Override
    public final void increaseVolume(int flags) {
        VolumeController volume = this.volumeController;
        int current = volume.volume;
        AudioManager audioManager = volume.audioManager;
        // At or above the stream maximum nothing happens; otherwise the stream moves one step and
        // the controller is refreshed, as in volumeUp.
        if (current >= audioManager.getStreamMaxVolume(volume.streamType)) {
            return;
        }
        audioManager.adjustStreamVolume(volume.streamType, 1, 1);
        volume.refresh();
    }

    @Override
    public final Looper getApplicationLooper() {
        // Both the handler and the listener registry are bound to this main looper.
        return Looper.getMainLooper();
    }

    @Override
    public final int getAdGroupIndex() {
        return -1;
    }

    @Override
    public final void clearVideoSurface() {
    }

    @Override
    public final void pause() {
        // Same path as setPlayWhenReady(false): a direct controller.pause().
        setPlayWhenReady(false);
    }

    @Override
    public final void setMediaItem(MediaItem mediaItem) {
    }

    @Override
    public final void replaceMediaItems(int fromIndex, int toIndex, List mediaItems) {
    }

    @Override
    public final void volumeUp() {
        VolumeController volume = this.volumeController;
        int current = volume.volume;
        AudioManager audioManager = volume.audioManager;
        if (current >= audioManager.getStreamMaxVolume(volume.streamType)) {
            return;
        }
        audioManager.adjustStreamVolume(volume.streamType, 1, 1);
        volume.refresh();
    }

    @Override
    public final void setTrackParams(TrackParams params) {
    }

    @Override
    public final boolean isPlayingAd() {
        return false;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final TrackParams getTrackParams() {
        TrackParamsBuilder builder = new TrackParamsBuilder();
        // A new TrackParams from a fresh builder on every call; setTrackParams leaves it as it
        // was.
        return new TrackParams(builder);
    }

    @Override
    public final void setRepeatMode(int repeatMode) {
    }

    @Override
    public final long getTotalBufferedDuration() {
        return 0L;
    }

    @Override
    public final void setPlaybackParams(PlaybackParameters playbackParameters) {
        // Handed to playbackParamsSetter as given; this class never writes playbackParamsFlow
        // itself.
        playbackParamsSetter.set(playbackParameters);
    }

    @Override
    public final void setVolume(int level) {
        VolumeController volume = this.volumeController;
        AudioManager audioManager = volume.audioManager;
        // Levels outside minimum to stream maximum are dropped: with 0 and 15, a request for 16
        // does nothing and 7 is set.
        if (level >= volume.minVolume() && level <= audioManager.getStreamMaxVolume(volume.streamType)) {
            audioManager.setStreamVolume(volume.streamType, level, 1);
            volume.refresh();
        }
    }

    @Override
    public final void seekTo(long positionMs) {
    }

    @Override
    public final void seekToNext() {
        // The timeline holds at most the first item; with a next index it moves there, and an
        // empty timeline does nothing.
        if (!getTimeline().isEmpty()) {
            MediaTimeline timeline = getTimeline();
            if ((timeline.isEmpty() ? -1 : timeline.nextIndex(0, 0, false)) != -1) {
                seekToNextItem();
                return;
            }
            // With no next item, a live and seekable current item is restarted at position 0
            // through seekToItem(0).
            if (isCurrentItemLive() && isCurrentItemSeekable()) {
                seekToItem(0);
            }
        }
    }

    @Override
    public final void moveMediaItem(int fromIndex, int toIndex) {
    }

    @Override
    public final void prepare() {
        TtsPlayer controller = this.controller;
        // Launched as ControllerAction mode 0, so prepare returns before the controller acts;
        // seekBack and seekForward use modes 2 and 3 the same way.
        TaskLauncher.launch(coroutineScope, null, null, new ControllerAction(controller, null, 0), 3);
    }

    @Override
    public final void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
    }

    @Override
    public final void seekBack() {
        TtsPlayer controller = this.controller;
        TaskLauncher.launch(coroutineScope, null, null, new ControllerAction(controller, null, 2), 3);
    }

    @Override
    public final void setPlayerVolume(float volume) {
    }

    @Override
    public final MediaMetadata getCurrentMediaInfo() {
        MediaTimeline timeline = getTimeline();
        Timeline.Window window = this.windowHolder;
        // Fills the shared window with window 0 and returns its media item's metadata.
        timeline.fillWindow(0, window);
        return window.mediaItem.mediaMetadata;
    }

    @Override
    public final void seekToPrevious() {
        if (!getTimeline().isEmpty()) {
            MediaTimeline timeline = getTimeline();
            boolean hasPrevious = (timeline.isEmpty() ? -1 : timeline.previousIndex(0, 0, false)) != -1;
            // Both branches do the same thing: they call seekToPreviousItem when a previous index
            // exists and do nothing otherwise.
            if (isCurrentItemLive() && !isCurrentItemDynamic()) {
                if (hasPrevious) {
                    seekToPreviousItem();
                    return;
                }
            } else if (hasPrevious) {
                seekToPreviousItem();
            }
        }
    }

    @Override
    public final void addMediaItems(List mediaItems) {
    }

    @Override
    public final void setPlaybackSpeed(float playbackSpeed) {
        // Keeps the current pitch from the flow: with speed 1.0 and pitch 1.2, a speed of 1.5
        // sends (1.5, 1.2).
        PlaybackParameters current = (PlaybackParameters) this.playbackParamsFlow.flow.getValue();
        PlaybackParameters params = new PlaybackParameters(playbackSpeed, current.pitch);
        playbackParamsSetter.set(params);
    }

    @Override
    public final long getContentBufferedPosition() {
        return 0L;
    }

    @Override
    public final void setMediaItems(List mediaItems, int startIndex, long startPositionMs) {
    }

    @Override
    public final long getMaxSeekToPreviousPosition() {
        return 0L;
    }

    @Override
    public final PlayerError getPlayerError() {
        // Only a FailedStatus in the stored snapshot yields an error; any other status gives null.
        PlaybackStatus status = currentState.status;
        FailedStatus failed;
        if (status instanceof FailedStatus) {
            failed = (FailedStatus) status;
        } else {
            failed = null;
        }
        if (failed != null) {
            return toPlaybackException(failed);
        }
        return null;
    }

    @Override
    public final boolean isCurrentItemLive() {
        MediaTimeline timeline = getTimeline();
        if (!timeline.isEmpty()) {
            Timeline.Window window = this.windowHolder;
            timeline.fillWindow(0, window);
            // The window counts as live when it carries a live configuration.
            if (window.liveConfiguration != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setPlayWhenReady(boolean playWhenReady) {
        TtsPlayer controller = this.controller;
        // Play and pause reach the controller synchronously, unlike prepare and the seeks.
        if (playWhenReady) {
            controller.play();
            return;
        }
        controller.pause();
    }

    @Override
    public final void seekToItem(int mediaItemIndex) {
        // Always starts the item at position 0.
        seekToItemPosition(mediaItemIndex, 0L);
    }

    @Override
    public final long getSeekBackIncrement() {
        return 0L;
    }

    public final PlayerError toPlaybackException(FailedStatus status) {
        // Platform failures are converted by errorMapper; load failures are built here.
        if (status instanceof PlatformFailure) {
            PlatformError error = ((PlatformFailure) status).error;
            return (PlayerError) errorMapper.map(error);
        }
        if (status instanceof LoadFailure) {
            LoadError error = ((LoadFailure) status).error;
            // Codes start at 1000; a NetworkLoadError with a BadStatusReason gives 2004, a
            // TimeoutReason gives 2002, a ConnectionReason gives 2001, and any other error or
            // reason keeps 1000.
            int errorCode = 1000;
            if (error instanceof NetworkLoadError) {
                NetworkReason reason = ((NetworkLoadError) error).reason;
                if (reason instanceof BadStatusReason) {
                    errorCode = 2004;
                } else if (reason instanceof TimeoutReason) {
                    errorCode = 2002;
                } else if (reason instanceof ConnectionReason) {
                    errorCode = 2001;
                }
            }
            String message = error.message();
            LoadError cause = error.cause();
            // The error's own cause becomes the exception cause only when present.
            ErrorCause errorCause = cause != null ? new ErrorCause(cause) : null;
            return new PlayerError(message, errorCause, errorCode);
        }
        // Failed statuses of any other kind reach Failures.noMatchingBranch.
        Failures.noMatchingBranch();
        return null;
    }

    @Override
    public final boolean isLoading() {
        return false;
    }

    @Override
    public final long getContentPosition() {
        return 0L;
    }

    @Override
    public final void addMediaItemsAt(int index, List mediaItems) {
    }

    @Override
    public final void clearMediaItems() {
    }

    @Override
    public final long getSeekForwardIncrement() {
        return 0L;
    }

    @Override
    public final boolean isCurrentItemDynamic() {
        MediaTimeline timeline = getTimeline();
        if (!timeline.isEmpty()) {
            Timeline.Window window = this.windowHolder;
            timeline.fillWindow(0, window);
            if (window.isDynamic) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void seekToNextItem() {
        MediaTimeline timeline = getTimeline();
        int nextMediaItemIndex;
        if (timeline.isEmpty()) {
            nextMediaItemIndex = -1;
        } else {
            nextMediaItemIndex = timeline.nextIndex(0, 0, false);
        }
        // -1 means no next item, and the call then does nothing.
        if (nextMediaItemIndex != -1) {
            seekToItem(nextMediaItemIndex);
        }
    }

    @Override
    public final int getDeviceVolume() {
        return volumeController.volume;
    }

    @Override
    public final int getPlaybackState() {
        // Reads the controller's state at the moment of the call, not the currentState snapshot.
        return mediaTypeOf(((PlayerState) controller.getState().getValue()).status);
    }

    @Override
    public final boolean isShuffleEnabled() {
        return false;
    }

    @Override
    public final void decreaseVolume(int flags) {
        VolumeController volume = this.volumeController;
        // At or below the minimum nothing happens; otherwise the stream moves one step down and
        // the controller is refreshed.
        if (volume.volume <= volume.minVolume()) {
            return;
        }
        volume.audioManager.adjustStreamVolume(volume.streamType, -1, 1);
        volume.refresh();
    }

    // -9223372036854775807L marks an unset time.
    @Override
    public final long getCurrentLiveOffset() {
        MediaTimeline timeline = getTimeline();
        if (!timeline.isEmpty()) {
            Timeline.Window window = this.windowHolder;
            timeline.fillWindow(0, window);
            // Example: start 1000, clock offset 500 and elapsed realtime 2000 give (500 + 2000) -
            // 1000 = 1500; without an offset the wall clock is used instead.
            if (window.windowStartTimeMs != -9223372036854775807L) {
                long clockOffset = window.elapsedRealtimeEpochOffsetMs;
                return (clockOffset == -9223372036854775807L
                        ? System.currentTimeMillis()
                        : clockOffset + SystemClock.elapsedRealtime())
                        - window.windowStartTimeMs;
            }
        }
        return -9223372036854775807L;
    }

    @Override
    public final Tracks getCurrentTracks() {
        return Tracks.EMPTY;
    }

    @Override
    public final long getCurrentPosition() {
        return 0L;
    }

    @Override
    public final MediaMetadata getPlaylistInfo() {
        return playlistMetadata;
    }

    @Override
    public final void seekToItemPosition(int mediaItemIndex, long positionMs) {
        MediaTimeline timeline = getTimeline();
        // Negative indexes always throw; on a non-empty timeline so does any index at or past its
        // size, so with one item index 1 throws and index 0 passes.
        if (mediaItemIndex < 0
                || !timeline.isEmpty() && mediaItemIndex >= ((ListTimeline) timeline).items.size()) {
            throw new IllegalSeekException();
        }
        TtsPlayer controller = this.controller;
        // The seek runs later in coroutineScope, after this method has returned.
        TaskLauncher.launch(coroutineScope, null, null,
                new ControllerSeekAction(controller, mediaItemIndex, null, 3), 3);
    }

    @Override
    public final boolean isPlaying() {
        // 3 is the code mediaTypeOf returns for ReadyStatus, so this matches isIdleReady on the
        // controller's current state.
        return getPlaybackState() == 3 && getPlayWhenReady();
    }

    @Override
    public final Player.Commands getAvailableCommands() {
        Player.Commands.Builder builder = new Player.Commands.Builder();
        // Copies the fixed set, so callers get a new Commands object each time.
        builder.addAll(availableCommands);
        return builder.build();
    }

    @Override
    public final CueGroup getCurrentCues() {
        return CueGroup.EMPTY_TIME_ZERO;
    }

    @Override
    public final void setMediaItemWithPosition(MediaItem mediaItem, long startPositionMs) {
    }

    @Override
    public final void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        // Only the audio focus helper receives the new attributes; the stream type chosen in the
        // constructor stays.
        audioFocusManager.updateAttributes(audioAttributes);
    }

    @Override
    public final long getDuration() {
        return -9223372036854775807L;
    }

    @Override
    public final boolean getPlayWhenReady() {
        return ((PlayerState) controller.getState().getValue()).playWhenReady;
    }

    @Override
    public final void setPlaylistInfo(MediaMetadata info) {
    }

    @Override
    public final void release() {
        // Stops what the constructor started: the two state collectors and the noisy-audio receiver.
        CoroutineScopeKt.cancel(coroutineScope, null);
        noisyAudioHelper.setEnabled(false);
    }

    @Override
    public final void play() {
        setPlayWhenReady(true);
    }

    @Override
    public final MediaItem getCurrentMediaItem() {
        MediaTimeline timeline = getTimeline();
        // An empty timeline has no window 0, so null is returned before fillWindow.
        if (timeline.isEmpty()) {
            return null;
        }
        Timeline.Window window = this.windowHolder;
        timeline.fillWindow(0, window);
        return window.mediaItem;
    }

    @Override
    public final int getAdIndexInGroup() {
        return -1;
    }

    @Override
    public final void setShuffleEnabled(boolean shuffleEnabled) {
    }

    @Override
    public final int getRepeatMode() {
        return 0;
    }

    @Override
    public final int getCurrentMediaItemIndex() {
        return 0;
    }

    @Override
    public final boolean isCommandAvailable(int command) {
        return getAvailableCommands().contains(command);
    }

    @Override
    public final long getBufferedPosition() {
        return 0L;
    }

    @Override
    public final void removeMediaItem(int index) {
    }

    @Override
    public final void addListener(PlayerListener listener) {
        listenerSet.add(listener);
    }

    @Override
    public final void setMuted(boolean muted) {
        VolumeController volume = this.volumeController;
        // The adjustment direction follows muted, then the controller is refreshed; isMuted
        // reports the controller's muted field.
        volume.audioManager.adjustStreamVolume(volume.streamType, muted ? -100 : 100, 1);
        volume.refresh();
    }

    @Override
    public final long getContentDuration() {
        MediaTimeline timeline = getTimeline();
        if (timeline.isEmpty()) {
            return -9223372036854775807L;
        }
        Timeline.Window window = this.windowHolder;
        timeline.fillWindow(0, window);
        // The window's duration is in microseconds and is converted to milliseconds here.
        return TimeUtil.usToMs(window.durationUs);
    }

    @Override
    public final void removeListener(PlayerListener listener) {
        listenerSet.remove(listener);
    }

    @Override
    public final int getBufferedPercentage() {
        return 0;
    }

    @Override
    public final void addMediaItem(MediaItem mediaItem) {
    }

    @Override
    public final VideoSize getVideoSize() {
        return VideoSize.UNKNOWN;
    }

    @Override
    public final void removeMediaItems(int fromIndex, int toIndex) {
    }

    @Override
    public final void seekForward() {
        TtsPlayer controller = this.controller;
        TaskLauncher.launch(coroutineScope, null, null, new ControllerAction(controller, null, 3), 3);
    }

    @Override
    public final void moveMediaItems(int fromIndex, int toIndex, int newIndex) {
    }

    @Override
    public final void seekToPreviousItem() {
        MediaTimeline timeline = getTimeline();
        int previousMediaItemIndex;
        if (timeline.isEmpty()) {
            previousMediaItemIndex = -1;
        } else {
            previousMediaItemIndex = timeline.previousIndex(0, 0, false);
        }
        if (previousMediaItemIndex != -1) {
            seekToItem(previousMediaItemIndex);
        }
    }

    @Override
    public final boolean isCurrentItemSeekable() {
        MediaTimeline timeline = getTimeline();
        if (!timeline.isEmpty()) {
            Timeline.Window window = this.windowHolder;
            timeline.fillWindow(0, window);
            if (window.isSeekable) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void stop() {
        // Stopping goes through playbackStopper, not the controller.
        playbackStopper.stop();
    }

    @Override
    public final float getPlayerVolume() {
        return 1.0F;
    }

    @Override
    public final int getPlaybackSuppressionReason() {
        return 0;
    }

    @Override
    public final void seekToDefaultPosition() {
        // Default position is item 0 at position 0.
        seekToItem(0);
    }

    @Override
    public final void setMediaItemList(List mediaItems) {
    }

    @Override
    public final AudioAttributes getAudioAttributes() {
        // A new attributes object is built on each call; the constructor calls this twice.
        return new AudioAttributes.Builder().setContentType(1).setUsage(1).build();
    }

    @Override
    public final int getCurrentPeriodIndex() {
        return 0;
    }

    @Override
    public final void setMutedWithFlags(int flags, boolean muted) {
        VolumeController volume = this.volumeController;
        volume.audioManager.adjustStreamVolume(volume.streamType, muted ? -100 : 100, 1);
        volume.refresh();
    }

    @Override
    public final MediaTimeline getTimeline() {
        List items = this.mediaItems;
        // Only the first item is used: with three media items, the timeline holds one, so next and
        // previous lookups work over that single item.
        if (!items.isEmpty()) {
            return new ListTimeline(Lists.of(items.get(0)));
        }
        return new ListTimeline(EmptyItems.INSTANCE);
    }

    @Override
    public final DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public final boolean isMuted() {
        return volumeController.muted;
    }

    @Override
    public final void volumeDown() {
        VolumeController volume = this.volumeController;
        // Same floor check and one-step change as decreaseVolume.
        if (volume.volume <= volume.minVolume()) {
            return;
        }
        volume.audioManager.adjustStreamVolume(volume.streamType, -1, 1);
        volume.refresh();
    }

    @Override
    public final void addMediaItemAt(int index, MediaItem mediaItem) {
    }

    @Override
    public final void setVolumeWithFlags(int level, int flags) {
        VolumeController volume = this.volumeController;
        AudioManager audioManager = volume.audioManager;
        // Same range check and update as setVolume.
        if (level >= volume.minVolume() && level <= audioManager.getStreamMaxVolume(volume.streamType)) {
            audioManager.setStreamVolume(volume.streamType, level, 1);
            volume.refresh();
        }
    }

    @Override
    public final PlaybackParameters getPlaybackParams() {
        // Read from the flow on each call, so it reflects the latest parameters the flow holds.
        return (PlaybackParameters) playbackParamsFlow.flow.getValue();
    }
}
