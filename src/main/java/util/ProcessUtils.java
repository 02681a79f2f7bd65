/*
 * Finds the current process's name by reading /proc/<pid>/cmdline. Both the pid and the name are
 * cached in static fields, so later calls return the stored name without touching the file.
 */
package util;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Objects;

import javax.annotation.Nullable;

public final class ProcessUtils {

    public static int cachedPid;

    @Nullable
    public static String processName;

    /**
     * Returns the current process's name read from /proc, or null if it cannot be read.
     */
    @Nullable
    public static String getProcessName() {
        if (processName == null) {
            int pid = cachedPid;
            if (pid == 0) {
                cachedPid = pid = android.os.Process.myPid();
            }
            // A name that could not be read stays null, so the next call tries the file again.
            if (pid > 0) {
                processName = getProcessNameUnchecked(pid);
            }
        }
        return processName;
    }

    @Nullable
    private static String getProcessNameUnchecked(int pid) {
        final String path = "/proc/" + pid + "/cmdline";
        BufferedReader reader = null;
        String processName = null;

        try {
            reader = getProcFileReader(path);
            String line = reader.readLine();
            Objects.requireNonNull(line);
            // cmdline ends in a NUL terminator, which trim removes because it strips every leading
            // and trailing character at or below U+0020.
            processName = line.trim();
        } catch (IOException e) {
            // Ignore; the name stays null.
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return processName;
    }

    private static BufferedReader getProcFileReader(String pathToProcFile) throws IOException {

        StrictMode.ThreadPolicy originalPolicy = StrictMode.allowThreadDiskReads();
        try {
            return new BufferedReader(new FileReader(pathToProcFile));
        } finally {
            // allowThreadDiskReads returned the previous policy; restoring it here keeps the
            // relaxed policy to the opening of the file.
            StrictMode.setThreadPolicy(originalPolicy);
        }
    }
}
