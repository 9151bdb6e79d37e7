/*
 * Exposes clip data, flags and source, and converts them to ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ClipContentInfo {
    ClipData getClipData();

    int getFlags();

    int getSource();

    ContentInfo toContentInfo();
}
