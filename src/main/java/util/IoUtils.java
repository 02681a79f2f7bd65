package util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nullable;

@Deprecated
public final class IoUtils {

    /**
     * Copies all of the bytes from {@code from} to {@code to}. Does not flush any streams.
     *
     * @param from The input stream to read from.
     * @param to The output stream to write to.
     * @param safe When {@code true}, both streams are closed afterwards.
     * @return The number of bytes copied.
     * @throws IOException If an error occurs reading from the input stream or writing to the output
     *     stream.
     */
    @Deprecated
    public static long copy(InputStream from, OutputStream to, boolean safe) throws IOException {

        // Reads may return fewer bytes than the buffer; 2500 bytes take at least three reads, for
        // example 1024, 1024 and 452.
        byte[] buf = new byte[1024];

        int r = 0;

        // A long total keeps streams over 2 GiB from overflowing the count.
        long total = 0;

        try {
            while ((r = from.read(buf, 0, buf.length)) != -1) {
                total += r;
                to.write(buf, 0, r);
            }
        } finally {
            // Closing in finally covers failed reads and writes too; with safe false the caller
            // still owns both streams and must close them.
            if (safe) {
                closeQuietly(from);
                    closeQuietly(to);
            }
        }

        return total;
    }

    /** Closes {@code closeable}, ignoring any checked exceptions. Does nothing if null. */
    public static void closeQuietly(@Nullable Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // swallow
        }
    }
}
