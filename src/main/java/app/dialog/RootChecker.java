/*
 * Detects root by looking for an su binary at fixed paths. It runs one command by starting an su
 * or sh process and writing the command to that process's standard input.
 */
package app.dialog;

import java.io.DataOutputStream;
import java.io.File;

/**
 * Root access: whether an su binary is present, and running shell commands through it.
 */
public class RootChecker {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            // Only existence is checked; the file is neither run nor tested for execute
            // permission.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs one command in a shell, as root when asked, and waits for it. Returns the exit code,
     * or -1 when the shell cannot be started.
     */
    public static int runCommand(String command, boolean asRoot) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(asRoot ? "su" : "sh");
            try (DataOutputStream out = new DataOutputStream(process.getOutputStream())) {
                // The trailing exit ends the shell, and closing the stream sends end of input.
                // waitFor then returns the exit status of the last command run.
                out.write((command + "\nexit\n").getBytes("UTF-8"));
                out.flush();
            }
            return process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
