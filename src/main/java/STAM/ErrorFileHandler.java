package STAM;

import java.io.IOException;
import java.util.logging.FileHandler;

/**
 * <h3>Error Handler</h3>
 * System error handler.
 */
public class ErrorFileHandler extends FileHandler {
    /**
     * Uses FileHandler's no-argument constructor, so file name and limits come from the logging
     * configuration.
     */
    public ErrorFileHandler() throws IOException, SecurityException {
    }
}
