/*
 * Holds notification setup built around a PlaybackController that must already be ready: the
 * application context, an item cache, extras and state bundles, and three item list scopes.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

public final class NotificationController {

    public final Context context;
    public final PlaybackController options;
    public final ItemCache cache;
    public String channelId;
    public final Bundle extras;
    public final Bundle state;
    public final ItemList defaultScope;
    public final ItemList fallbackScope;
    public final ItemList sharedScope;
    /**
     * Static, so one reference is shared by every controller; it starts out holding null.
     */
    public static final AtomicReference instance = new AtomicReference<>(null);
    public PendingIntent pendingIntent;
    public NotificationListener listener;
    public boolean enabled;

    public NotificationController(Context context, PlaybackController playbackController) {
        this.cache = new ItemCache(16);

        // Keeps the application context, so the controller does not hold on to the caller's
        // shorter-lived context.
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;

        this.options = playbackController;

        // Runs after the cache, context and options are set and before the remaining fields are
        // filled in.
        Conditions.require(playbackController.isReady());

        this.channelId = "";
        this.extras = new Bundle();
        this.state = new Bundle();

        ItemListView defaults = ItemLists.DEFAULT;
        this.defaultScope = ItemList.EMPTY;

        // All three scopes point to the one ItemList.EMPTY instance.
        this.fallbackScope = this.defaultScope;
        this.sharedScope = this.fallbackScope;
    }
}
