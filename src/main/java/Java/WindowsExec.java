/*
 * Starts external programs or opens files through the operating system. runInBackground hands a
 * file to the Windows URL handler without waiting. run(String) runs a command line and waits for
 * its exit code. The static run(String[]) starts an argument list directly on Windows, or through
 * open elsewhere, without waiting.
 */
package Java;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdesktop.swingx.util.OS;

public class WindowsExec {

    public final String WIN_FLAG = "url.dll,FileProtocolHandler";
    public final String WIN_PATH = "rundll32";

    public WindowsExec() {
    }

    /**
     * Backslashes become slashes before quoting, so C:\docs\a.pdf gives rundll32
     * url.dll,FileProtocolHandler "C:/docs/a.pdf"; a failure to start is logged, not thrown.
     */
    public void runInBackground(String fileName) {
        try {
            fileName = fileName.replace("\\", "/");

            String cmd = String.format("%s %s \"%s\"", WIN_PATH, WIN_FLAG, fileName);
            Logger.getLogger(WindowsExec.class.getName()).log(Level.INFO, "Windows exec {0}", cmd);

            Runtime rt = Runtime.getRuntime();
            rt.exec(cmd);

        } catch (IOException ex) {
            Logger.getLogger(WindowsExec.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Blocks until the process ends and returns its exit code; an interrupted wait is logged and
     * gives -1.
     */
    public int run(String cmd) throws IOException {

        try {
            cmd = cmd.replace("\\", "/");

            Runtime rt = Runtime.getRuntime();
            Process p = rt.exec(cmd);
            return p.waitFor();
        } catch (InterruptedException ex) {
            Logger.getLogger(WindowsExec.class.getName()).log(Level.SEVERE, null, ex);
        }
        return -1;
    }

    public static void run(String[] args) throws InterruptedException, IOException {
        ProcessBuilder builder = new ProcessBuilder();
        List<String> arguments = null;
        if (OS.isWindows()) {
            arguments = Arrays.asList(args);
        } else {
            // other systems launch the arguments through the "open" command
            arguments = new ArrayList<String>();
            arguments.add("open");
            arguments.addAll(Arrays.asList(args));
        }
        builder.command(arguments);
        builder.start();
    }
    
}
