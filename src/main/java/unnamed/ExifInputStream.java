/*
 * Reads bytes and DataInput values from a wrapped stream while counting the bytes consumed in
 * position. Every read goes through one DataInputStream. The multi-byte integer readers assemble
 * their bytes by hand, so the byteOrder field, big-endian until a caller changes it, decides their
 * layout. readFloat and readDouble inherit that layout by reusing readInt and readLong. Most
 * readers add to position before reading, so a read that hits end of stream still advances it.
 * Mark, reset and skipBytes throw, readLine returns null, and forward skipping goes through
 * skipFully.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/**
 * {@link DataInput} over a stream that tracks the stream position and reads
 * multi-byte values in a switchable {@link ByteOrder}.
 */
public class ExifInputStream extends InputStream implements DataInput {
    /**
     * This is the single reader for all input; every method reads through it, never through the
     * raw stream passed in.
     */
    public final DataInputStream dataStream;

    /**
     * Counts the bytes consumed since construction; each read method and skipFully update it.
     */
    public int position;
    /**
     * Sets the layout for readShort, readUnsignedShort, readInt and readLong. readChar and readUTF
     * go straight to DataInputStream and stay big-endian whatever this holds.
     */
    public ByteOrder byteOrder;
    /**
     * Scratch buffer that skipFully creates on first need and then reuses.
     */
    public byte[] skipBuffer;
    /**
     * Holds the total input size when known: the array length for the byte[] constructor, the
     * wrapped stream's length when that stream is another ExifInputStream, and -1 otherwise.
     */
    public int length;

    public ExifInputStream(InputStream in) {
        this(in, 0);
    }

    public ExifInputStream(byte[] in) {
        this(
                new ByteArrayInputStream(in),
                0
        );

        // Set after the delegated constructor, which would have stored -1 because a
        // ByteArrayInputStream is not an ExifInputStream.
        length = in.length;
    }

    public ExifInputStream(InputStream in, int flags) {
        dataStream = new DataInputStream(in);
        dataStream.mark(0);
        position = 0;
        this.byteOrder = ByteOrder.BIG_ENDIAN;
        length =
                (
                        in
                ) instanceof ExifInputStream
                        ?
                        ((ExifInputStream) in).length : -1;
    }

    /**
     * Return the available bytes left in the stream.
     *
     * @see InputStream#available()
     */
    @Override
    public int available() throws IOException {
        return dataStream.available();
    }

    /**
     * Skip count bytes in the stream, reading into a buffer where skipping
     * makes no progress.
     *
     * @see InputStream#skip(long)
     */
    public void skipFully(final int count) throws IOException {
        int bytesCompleted = 0;

        while (bytesCompleted < count) {
            int bytesRequested = count - bytesCompleted;
            // skip may return 0 before end of stream, so a non-positive result falls back to
            // reading the bytes instead.
            final int bytesRead = (int) dataStream.skip(bytesRequested);

            if (bytesRead <= 0) {
                if (skipBuffer == null) {
                    skipBuffer =
                            new byte[8192];
                }

                // Each round reads at most one buffer's worth. For example, skipping 10000 bytes
                // with no skip progress reads 8192 bytes and then 1808.
                bytesRequested =
                        Math.min(
                                8192,
                                bytesRequested
                        );

                final int bytesRead2
                        = dataStream.read(
                        skipBuffer,
                        0,
                        bytesRequested
                );

                // Only a -1 from read ends the loop with an error, and the message carries the
                // requested count, not the number of bytes already passed.
                if (bytesRead2
                        == -1) {
                    throw new EOFException(
                            StringTemplates.surround(
                                    "Reached EOF while skipping ",
                                    " " + "bytes.",
                                    count
                            )
                    );
                }

                bytesCompleted += bytesRead2;
            } else {
                bytesCompleted += bytesRead;
            }
        }

        // Position moves once, after the full count is passed, so an EOFException leaves it
        // unchanged.
        position += bytesCompleted;
    }

    /**
     * MARK is not currently supported.
     */
    @Override
    public void mark(int readlimit) {
        throw new UnsupportedOperationException(
                "Mark is currently unsupported"
        );
    }

    /**
     * RESET is not currently supported.
     *
     * @see InputStream#reset()
     */
    @Override
    public void reset() {
        throw new UnsupportedOperationException(
                "Reset is currently unsupported"
        );
    }

    @Override
    public int read() throws IOException {
        // Counted even when read returns -1 at end of stream.
        position += 1;

        return dataStream.read();
    }

    @Override
    public void readFully(final byte[] buffer)
            throws IOException {
        position += buffer.length;

        dataStream.readFully(buffer);
    }

    @Override
    public void readFully(
            final byte[] buffer,
            final int offset,
            final int length
    ) throws IOException {
        position += length;

        dataStream.readFully(
                buffer,
                offset,
                length
        );
    }

    @Override
    public int read(
            final byte[] buffer,
            final int offset,
            final int length
    ) throws IOException {
        final int amountRead =
                dataStream.read(
                        buffer,
                        offset,
                        length
                );

        // Adds the count actually returned, which may be smaller than the requested length.
        position += amountRead;

        return amountRead;
    }

    @Override
    public int skipBytes(final int count) {
        throw new UnsupportedOperationException(
                "skipBytes is currently unsupported"
        );
    }

    @Override
    public boolean readBoolean() throws IOException {
        position += 1;

        return dataStream.readBoolean();
    }

    @Override
    public byte readByte() throws IOException {
        position += 1;

        // Uses read() with an explicit -1 check, which gives the same EOFException that
        // DataInputStream.readByte would.
        final int byteValue = dataStream.read();

        if (byteValue < 0) {
            throw new EOFException();
        }

        return (byte) byteValue;
    }

    @Override
    public char readChar() throws IOException {
        position += 2;
        return dataStream.readChar();
    }

    @Override
    public double readDouble() throws IOException {
        // Goes through readLong, so the double's eight bytes follow byteOrder and advance position
        // by 8.
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public float readFloat() throws IOException {
        // Goes through readInt, so the float's four bytes follow byteOrder and advance position by
        // 4.
        return Float.intBitsToFloat(readInt());
    }

    @Override
    public int readInt() throws IOException {
        position += 4;

        final InputStream is = this.dataStream;
        final int i1 = is.read();
        final int i2 = is.read();
        final int i3 = is.read();
        final int i4 = is.read();

        // Each read returns 0..255, or -1 at end, so the OR of the four values is negative only if
        // some byte is missing.
        if ((i1 | i2 | i3 | i4) < 0) {
            throw new EOFException();
        }

        final ByteOrder byteOrder = this.byteOrder;

        // Bytes 01 02 03 04 give 0x04030201 in this branch and 0x01020304 in the big-endian
        // branch.
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            return (i4 << 24) +
                    (i3 << 16) +
                    (i2 << 8) +
                    i1;
        }

        if (byteOrder == ByteOrder.BIG_ENDIAN) {
            return (i1 << 24) +
                    (i2 << 16) +
                    (i3 << 8) +
                    i4;
        }

        // Reached only when byteOrder is neither constant, such as null; the 0 below is returned
        // only if ByteOrders.invalid returns normally.
        ByteOrders.invalid(
                this.byteOrder,
                "Invalid byte order: "
        );

        return 0;
    }

    /**
     * Unsupported.
     *
     * @return null
     * @see DataInput#readLine()
     */
    @Override
    public String readLine() {
        Log.d("ExifInterface", "Currently unsupported");

        return null;
    }

    @Override
    public long readLong() throws IOException {
        position += 8;

        final InputStream is = this.dataStream;
        final int i1 = is.read();
        final int i2 = is.read();
        final int i3 = is.read();
        final int i4 = is.read();
        final int i5 = is.read();
        final int i6 = is.read();
        final int i7 = is.read();
        final int i8 = is.read();

        if ((i1 | i2 | i3 | i4 | i5 | i6 | i7 | i8) < 0) {
            throw new EOFException();
        }

        final ByteOrder byteOrder =
                this.byteOrder;

        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // Each byte is widened to long before shifting because an int shift uses only the low
            // five bits of its distance, so i8 << 56 on an int would land at bit 24.
            return ((long) i8 << 56) +
                    ((long) i7 << 48) +
                    ((long) i6 << 40) +
                    ((long) i5 << 32) +
                    ((long) i4 << 24) +
                    ((long) i3 << 16) +
                    ((long) i2 << 8) +
                    i1;
        }

        if (byteOrder == ByteOrder.BIG_ENDIAN) {
            return ((long) i1 << 56) +
                    ((long) i2 << 48) +
                    ((long) i3 << 40) +
                    ((long) i4 << 32) +
                    ((long) i5 << 24) +
                    ((long) i6 << 16) +
                    ((long) i7 << 8) +
                    i8;
        }

        ByteOrders.invalid(
                this.byteOrder,
                "Invalid byte order: "
        );

        return 0L;
    }

    @Override
    public short readShort() throws IOException {
        position += 2;

        final InputStream is = this.dataStream;
        final int i1 = is.read();
        final int i2 = is.read();

        if ((i1 | i2) < 0) {
            throw new EOFException();
        }

        final ByteOrder byteOrder =
                this.byteOrder;

        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // The short cast keeps the sign: bytes FE FF read little-endian give -2, while
            // readUnsignedShort returns 65534 for the same bytes.
            return (short) ((i2 << 8) + i1);
        }

        if (byteOrder == ByteOrder.BIG_ENDIAN) {
            return (short) ((i1 << 8) + i2);
        }

        ByteOrders.invalid(
                this.byteOrder,
                "Invalid byte order: "
        );

        return 0;
    }

    /**
     * Reads a modified UTF-8 string; only its two length bytes are counted
     * in the position.
     *
     * @see DataInput#readUTF()
     */
    @Override
    public String readUTF() throws IOException {
        position += 2;
        return dataStream.readUTF();
    }

    @Override
    public int readUnsignedByte() throws IOException {
        position += 1;
        return dataStream.readUnsignedByte();
    }

    @Override
    public int readUnsignedShort() throws IOException {
        position += 2;

        final InputStream is = this.dataStream;
        final int i1 = is.read();
        final int i2 = is.read();

        if ((i1 | i2) < 0) {
            throw new EOFException();
        }

        final ByteOrder byteOrder =
                this.byteOrder;

        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // No cast here, so results range from 0 to 65535.
            return (i2 << 8) + i1;
        }

        if (byteOrder == ByteOrder.BIG_ENDIAN) {
            return (i1 << 8) + i2;
        }

        ByteOrders.invalid(
                this.byteOrder,
                "Invalid byte order: "
        );

        return 0;
    }
}
