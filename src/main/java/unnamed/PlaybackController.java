/*
 * Interface over Media3's Player that lists the playback, playlist, volume, track, surface and
 * listener calls a player here must offer. Apart from the default isReady, every member is
 * abstract, so an implementation supplies all of them. Several come as overload pairs, such as
 * seekTo by position alone or together with an item index.
 */
package unnamed;

import android.os.Looper;
import android.view.SurfaceHolder;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import java.util.List;

/**
 * Common set of operations for controlling playback, the playlist, device volume and listeners.
 */
public interface PlaybackController extends Player {

    /** Whether a media session may show the player (Player.canAdvertiseSession). */
    default boolean isReady() {
        // Has no readiness logic of its own; the answer is whatever canAdvertiseSession returns.
        return canAdvertiseSession();
    }


    /**
     * Takes the repeat mode as an int, like Player's repeat-mode constants; getRepeatMode reads it
     * back.
     */
    void setRepeatMode(int repeatMode);

    Looper getApplicationLooper();

    int getPlaybackState();

    void play();

    void pause();

    void addMediaItem(MediaItem mediaItem);

    /**
     * Under Player's contract, fromIndex is inclusive and toIndex exclusive, and the same holds
     * for removeMediaItems.
     */
    void replaceMediaItems(int fromIndex, int toIndex, List<MediaItem> mediaItems);

    void release();

    void setTrackSelectionParameters(TrackSelectionParameters parameters);

    boolean getPlayWhenReady();

    boolean isPlaying();

    TrackSelectionParameters getTrackSelectionParameters();

    /**
     * Targets the item at the given index; the overload with no argument targets the current item.
     */
    void seekToDefaultPosition(int mediaItemIndex);

    long getCurrentPosition();

    void setPlaybackParameters(PlaybackParameters parameters);

    void removeMediaItem(int index);

    /**
     * The position is in milliseconds within the current item; the two-argument overload also
     * picks the item.
     */
    void seekTo(long positionMs);

    void seekToNext();

    void moveMediaItem(int currentIndex, int newIndex);

    void clearMediaItems();

    void setVideoSurfaceHolder(SurfaceHolder surfaceHolder);

    void seekForward();

    void setVolume(float volume);

    MediaMetadata getMediaMetadata();

    void prepare();

    void setMediaItems(List<MediaItem> mediaItems);

    void setPlaybackSpeed(float speed);

    long getBufferedPosition();

    /**
     * Unlike the single-argument overload, this one also sets the starting item and position.
     */
    void setMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs);

    long getTotalBufferedDuration();

    PlayerError getPlayerError();

    boolean isLoading();

    void setPlayWhenReady(boolean playWhenReady);

    /**
     * This is the overload without flags; setDeviceVolume(int, int) also passes volume flags.
     */
    void setDeviceVolume(int volume);

    long getContentDuration();

    boolean getShuffleModeEnabled();

    long getContentPosition();

    void addMediaItems(int index, List<MediaItem> mediaItems);

    void seekToNextMediaItem();

    long getContentBufferedPosition();

    boolean isPlayingAd();

    void seekToDefaultPosition();

    int getRepeatMode();

    int getCurrentMediaItemIndex();

    boolean isCurrentMediaItemDynamic();

    /**
     * Flags variant of increaseDeviceVolume; decreaseDeviceVolume comes in the same pair.
     */
    void increaseDeviceVolume(int flags);

    long getSeekBackIncrement();

    VideoSize getVideoSize();

    long getSeekForwardIncrement();

    MediaMetadata getPlaylistMetadata();

    void seekTo(int mediaItemIndex, long positionMs);

    boolean isCurrentMediaItemLive();

    Player.Commands getAvailableCommands();

    CueGroup getCurrentCues();

    /**
     * startPositionMs sets where the item begins; setMediaItem(MediaItem) leaves that to the
     * player.
     */
    void setMediaItem(MediaItem mediaItem, long startPositionMs);

    void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus);

    long getDuration();

    boolean isCurrentMediaItemSeekable();

    void setPlaylistMetadata(MediaMetadata playlistMetadata);

    void seekToPreviousMediaItem();

    void clearVideoSurface();

    MediaItem getCurrentMediaItem();

    int getNextMediaItemIndex();

    void setShuffleModeEnabled(boolean shuffleModeEnabled);

    int getPreviousMediaItemIndex();

    int getMediaItemCount();

    /**
     * Takes one of Player's command ints.
     */
    boolean isCommandAvailable(int command);

    long getMaxSeekToPreviousPosition();

    void decreaseDeviceVolume(int flags);

    /**
     * Registers a listener that is dropped again through removeListener with the same object.
     */
    void addListener(PlayerListener listener);

    void setDeviceMuted(boolean muted);

    long getCurrentLiveOffset();

    void removeListener(PlayerListener listener);

    int getCurrentPeriodIndex();

    void setMediaItem(MediaItem mediaItem);

    Timeline getCurrentTimeline();

    void setDeviceVolume(int volume, int flags);

    void seekBack();

    /**
     * Under Player's contract, moves the items from fromIndex (inclusive) to toIndex (exclusive)
     * so that the first one lands at newIndex.
     */
    void moveMediaItems(int fromIndex, int toIndex, int newIndex);

    void seekToPrevious();

    boolean hasNextMediaItem();

    void stop();

    float getVolume();

    int getDeviceVolume();

    void increaseDeviceVolume();

    void addMediaItems(List<MediaItem> mediaItems);

    AudioAttributes getAudioAttributes();

    int getPlaybackSuppressionReason();

    void selectMediaItem(int index, boolean resetPosition);

    Tracks getCurrentTracks();

    DeviceInfo getDeviceInfo();

    boolean hasPreviousMediaItem();

    void decreaseDeviceVolume();

    /**
     * Inserts at index, whereas addMediaItem(MediaItem) appends at the end.
     */
    void addMediaItem(int index, MediaItem mediaItem);

    void removeMediaItems(int fromIndex, int toIndex);

    PlaybackParameters getPlaybackParameters();
}
