package unnamed;

import java.io.IOException;
import java.nio.ByteOrder;

/** The failure of a byte-order switch that met neither constant. */
public final class ByteOrders {
    private ByteOrders() {
    }

    public static void invalid(ByteOrder order, String message) throws IOException {
        throw new IOException(message + order);
    }
}
