/*
 * Lets an implementer provide media3's Player through the shorter abstract methods declared here,
 * with Player's own members as defaults that call them. Several deprecated window-based names and
 * their media-item forms share one target, so changing seekToNextItem changes next(),
 * seekToNextWindow() and seekToNextMediaItem() together. The item count, item lookup and
 * neighbouring indexes are worked out from getTimeline() on every call rather than stored. Video
 * surface calls do nothing and the surface size is reported as unknown.
 */
package unnamed;

import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Size;

import java.util.Collections;
import java.util.List;

/**
 * media3's Player (PlaybackController) as PlaybackPlayer names its members: each of Player's members
 * is handed to the one that PlaybackPlayer implements, and those that it leaves out have the defaults
 * of a player with one media item and no video.
 */
public interface PlayerApi extends PlaybackController {
    /**
     * Flag-taking and flag-free volume steps are separate methods, so increaseDeviceVolume(flags)
     * and increaseDeviceVolume() reach different implementations; the same split holds for
     * decrease, set and mute.
     */
    void increaseVolume(int flags);

    void volumeUp();

    void decreaseVolume(int flags);

    void volumeDown();

    void setVolume(int level);

    void setVolumeWithFlags(int level, int flags);

    void setMuted(boolean muted);

    /**
     * Takes flags before the mute state, the reverse of Player's setDeviceMuted(muted, flags),
     * which swaps them on the way in.
     */
    void setMutedWithFlags(int flags, boolean muted);

    boolean isMuted();

    void setPlayerVolume(float volume);

    float getPlayerVolume();

    int getAdGroupIndex();

    int getAdIndexInGroup();

    boolean isEnabled();

    void setTrackParams(TrackParams params);

    TrackParams getTrackParams();

    void setPlaybackParams(PlaybackParameters params);

    PlaybackParameters getPlaybackParams();

    MediaMetadata getCurrentMediaInfo();

    MediaMetadata getPlaylistInfo();

    void setPlaylistInfo(MediaMetadata info);

    void seekToItem(int mediaItemIndex);

    void seekToItemPosition(int mediaItemIndex, long positionMs);

    void seekToNextItem();

    void seekToPreviousItem();

    boolean isCurrentItemLive();

    boolean isCurrentItemDynamic();

    boolean isCurrentItemSeekable();

    boolean isShuffleEnabled();

    void setShuffleEnabled(boolean shuffleEnabled);

    void setMediaItemList(List mediaItems);

    void setMediaItemWithPosition(MediaItem mediaItem, long startPositionMs);

    void addMediaItemsAt(int index, List mediaItems);

    void addMediaItemAt(int index, MediaItem mediaItem);

    /**
     * Handed out as getCurrentTimeline() and also the source of the item count, item lookup and
     * neighbour indexes below, so it has to reflect the current playlist.
     */
    MediaTimeline getTimeline();

    void addListener(PlayerListener listener);

    void removeListener(PlayerListener listener);

    @Override
    default void addListener(Player.Listener listener) {
        // A new wrapper is made on every call, so removing works only if the implementer matches
        // wrappers by the listener they hold; comparing wrappers by identity would never find the
        // one that addListener stored.
        addListener(new PlayerListener(listener));
    }

    @Override
    default void removeListener(Player.Listener listener) {
        removeListener(new PlayerListener(listener));
    }

    @Override
    default void increaseDeviceVolume(int flags) {
        increaseVolume(flags);
    }

    @Override
    default void increaseDeviceVolume() {
        volumeUp();
    }

    @Override
    default void decreaseDeviceVolume(int flags) {
        decreaseVolume(flags);
    }

    @Override
    default void decreaseDeviceVolume() {
        volumeDown();
    }

    @Override
    default void setDeviceVolume(int volume) {
        setVolume(volume);
    }

    @Override
    default void setDeviceVolume(int volume, int flags) {
        setVolumeWithFlags(volume, flags);
    }

    @Override
    default void setDeviceMuted(boolean muted) {
        setMuted(muted);
    }

    @Override
    default void setDeviceMuted(boolean muted, int flags) {
        setMutedWithFlags(flags, muted);
    }

    @Override
    default void selectMediaItem(int flags, boolean muted) {
        setMutedWithFlags(flags, muted);
    }

    @Override
    default boolean isDeviceMuted() {
        return isMuted();
    }

    @Override
    default void setVolume(float volume) {
        setPlayerVolume(volume);
    }

    @Override
    default float getVolume() {
        return getPlayerVolume();
    }

    @Override
    default int getCurrentAdGroupIndex() {
        return getAdGroupIndex();
    }

    @Override
    default int getCurrentAdIndexInAdGroup() {
        return getAdIndexInGroup();
    }

    @Override
    default boolean canAdvertiseSession() {
        return isEnabled();
    }

    @Override
    default void setTrackSelectionParameters(TrackSelectionParameters parameters) {
        // Copies the parameters through a TrackParamsBuilder into the app's TrackParams; the
        // getter below can return that as TrackSelectionParameters because TrackParams is one.
        setTrackParams(new TrackParams(new TrackParamsBuilder(parameters)));
    }

    @Override
    default TrackSelectionParameters getTrackSelectionParameters() {
        return getTrackParams();
    }

    @Override
    default void setPlaybackParameters(PlaybackParameters parameters) {
        setPlaybackParams(parameters);
    }

    @Override
    default PlaybackParameters getPlaybackParameters() {
        return getPlaybackParams();
    }

    @Override
    default MediaMetadata getMediaMetadata() {
        return getCurrentMediaInfo();
    }

    @Override
    default MediaMetadata getPlaylistMetadata() {
        return getPlaylistInfo();
    }

    @Override
    default void setPlaylistMetadata(MediaMetadata playlistMetadata) {
        setPlaylistInfo(playlistMetadata);
    }

    @Override
    default void seekToDefaultPosition(int mediaItemIndex) {
        seekToItem(mediaItemIndex);
    }

    @Override
    default void seekTo(int mediaItemIndex, long positionMs) {
        seekToItemPosition(mediaItemIndex, positionMs);
    }

    @Override
    default void seekToNextMediaItem() {
        seekToNextItem();
    }

    /**
     * The deprecated window forms and next() all land on seekToNextItem, as the previous forms
     * land on seekToPreviousItem.
     */
    @Override
    default void seekToNextWindow() {
        seekToNextItem();
    }

    @Override
    default void next() {
        seekToNextItem();
    }

    @Override
    default void seekToPreviousMediaItem() {
        seekToPreviousItem();
    }

    @Override
    default void seekToPreviousWindow() {
        seekToPreviousItem();
    }

    @Override
    default boolean isCurrentMediaItemLive() {
        return isCurrentItemLive();
    }

    @Override
    default boolean isCurrentWindowLive() {
        return isCurrentItemLive();
    }

    @Override
    default boolean isCurrentMediaItemDynamic() {
        return isCurrentItemDynamic();
    }

    @Override
    default boolean isCurrentWindowDynamic() {
        return isCurrentItemDynamic();
    }

    @Override
    default boolean isCurrentMediaItemSeekable() {
        return isCurrentItemSeekable();
    }

    @Override
    default boolean isCurrentWindowSeekable() {
        return isCurrentItemSeekable();
    }

    @Override
    default boolean getShuffleModeEnabled() {
        return isShuffleEnabled();
    }

    @Override
    default void setShuffleModeEnabled(boolean shuffleModeEnabled) {
        setShuffleEnabled(shuffleModeEnabled);
    }

    @Override
    default void setMediaItems(List<MediaItem> mediaItems) {
        setMediaItemList(mediaItems);
    }

    @Override
    default void setMediaItems(List<MediaItem> mediaItems, boolean resetPosition) {
        setMediaItemList(mediaItems);
    }

    @Override
    default void setMediaItem(MediaItem mediaItem, long startPositionMs) {
        setMediaItemWithPosition(mediaItem, startPositionMs);
    }

    @Override
    default void setMediaItem(MediaItem mediaItem, boolean resetPosition) {
        setMediaItem(mediaItem);
    }

    @Override
    default void replaceMediaItem(int index, MediaItem mediaItem) {
        // Replaces the range from index up to index + 1, which is exactly one item:
        // replaceMediaItem(2, item) swaps out the third item and leaves the list length unchanged.
        replaceMediaItems(index, index + 1, Collections.singletonList(mediaItem));
    }

    @Override
    default void addMediaItems(int index, List<MediaItem> mediaItems) {
        addMediaItemsAt(index, mediaItems);
    }

    @Override
    default void addMediaItem(int index, MediaItem mediaItem) {
        addMediaItemAt(index, mediaItem);
    }

    @Override
    default Timeline getCurrentTimeline() {
        return getTimeline();
    }

    @Override
    default int getMediaItemCount() {
        // One timeline window per media item, so a three-item playlist reports 3 and an empty
        // timeline 0.
        return getTimeline().getWindowCount();
    }

    @Override
    default MediaItem getMediaItemAt(int index) {
        // Fills a fresh Window on every call and returns its item; index has to lie between 0 and
        // the count minus one for the timeline lookup to succeed.
        return getTimeline().getWindow(index, new Timeline.Window()).mediaItem;
    }

    /**
     * Window and media item indexes are the same number here.
     */
    @Override
    default int getCurrentWindowIndex() {
        return getCurrentMediaItemIndex();
    }

    @Override
    default int getNextMediaItemIndex() {
        MediaTimeline timeline = getTimeline();
        // An empty timeline gives -1 without consulting the current index; otherwise the timeline
        // picks the neighbour from the current index, the repeat mode and the shuffle flag, and
        // hasNextMediaItem treats -1 from either path as no next item.
        return timeline.isEmpty() ? -1 : timeline.nextIndex(getCurrentMediaItemIndex(), getRepeatMode(), isShuffleEnabled());
    }

    @Override
    default int getNextWindowIndex() {
        return getNextMediaItemIndex();
    }

    @Override
    default boolean hasNextMediaItem() {
        // Any index other than -1 counts, including 0.
        return getNextMediaItemIndex() != -1;
    }

    @Override
    default boolean hasNextWindow() {
        return hasNextMediaItem();
    }

    @Override
    default boolean hasNext() {
        return hasNextMediaItem();
    }

    @Override
    default int getPreviousMediaItemIndex() {
        MediaTimeline timeline = getTimeline();
        // Mirrors getNextMediaItemIndex, with the same -1 for an empty timeline.
        return timeline.isEmpty() ? -1 : timeline.previousIndex(getCurrentMediaItemIndex(), getRepeatMode(), isShuffleEnabled());
    }

    @Override
    default int getPreviousWindowIndex() {
        return getPreviousMediaItemIndex();
    }

    @Override
    default boolean hasPreviousMediaItem() {
        return getPreviousMediaItemIndex() != -1;
    }

    @Override
    default Object getCurrentManifest() {
        // No manifest is kept, so callers always get null.
        return null;
    }

    /**
     * Like the other surface calls below, it ignores its argument, so attaching or clearing a
     * surface has no effect on playback.
     */
    @Override
    default void clearVideoSurface(Surface surface) {
    }

    @Override
    default void setVideoSurface(Surface surface) {
    }

    @Override
    default void clearVideoSurfaceHolder(android.view.SurfaceHolder surfaceHolder) {
    }

    @Override
    default void setVideoSurfaceView(SurfaceView surfaceView) {
    }

    @Override
    default void clearVideoSurfaceView(SurfaceView surfaceView) {
    }

    @Override
    default void setVideoTextureView(TextureView textureView) {
    }

    @Override
    default void clearVideoTextureView(TextureView textureView) {
    }

    @Override
    default Size getSurfaceSize() {
        // Reports Size.UNKNOWN, matching the ignored surfaces, so no caller sees a measured video
        // area.
        return Size.UNKNOWN;
    }
}
