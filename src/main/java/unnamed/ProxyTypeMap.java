/*
 * Gives each Proxy.Type ordinal a switch case number: DIRECT gets 1, HTTP gets 2, and the others
 * get 0.
 */
package unnamed;

import java.net.Proxy;

// Switch table for Proxy.Type constants.
public abstract class ProxyTypeMap {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        int[] ordinals = new int[Proxy.Type.values().length];
        // A constant missing at runtime leaves its slot at 0 instead of failing.
        try {
            ordinals[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$java$net$Proxy$Type = ordinals;
    }
}
