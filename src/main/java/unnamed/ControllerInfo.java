/*
 * Describes one connected media controller: its package, player state and flags, playing flag,
 * optional session token and extras. Identity rests on the session token when either side has one
 * and on the package info otherwise; the state fields and extras never affect equality.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class ControllerInfo {
    public final PackageInfo packageInfo;
    public final int playerState;
    public final int playerFlags;
    public final boolean isPlaying;
    public final SessionToken sessionToken;
    public final Bundle extras;

    public ControllerInfo(PackageInfo packageInfo,
                          int playerState,
                          int flags, boolean isPlaying,
                          SessionToken mediaSession,
                          Bundle extra) {
        this.packageInfo = packageInfo;
        this.playerState=playerState;
        this.playerFlags=flags;
        this.isPlaying=isPlaying;
        this.sessionToken=mediaSession;
        this.extras=extra;
    }


    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ControllerInfo)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        ControllerInfo other = (ControllerInfo) obj;
        if (sessionToken == null && other.sessionToken == null) {
            return packageInfo.equals(other.packageInfo);
        }
        // Once either side has a token, the tokens decide, so a token on one side only compares
        // unequal.
        return Objects.equals(sessionToken, other.sessionToken);
    }

    @Override
    public final int hashCode() {
        // Hashes what equals compares: the token, or the package info when there is none.
        return sessionToken != null ? sessionToken.hashCode() : packageInfo.hashCode();
    }

    @Override
    public final String toString() {
        // Prints only the package name and uid from packageInfo.remoteUser.
        return "ControllerInfo {" + "pkg=" + packageInfo.remoteUser.packageName + ", uid=" + packageInfo.remoteUser.uid + '}';
    }
}
