/*
 * Builds a Logger tagged with the class's simple name, cut to at most 23 characters.
 */
package m0;

import com.lanviren.core.log.Logger;

/**
 * Makes a class's logger.
 */
public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger getLogger(Class<?> type) {
        String tag = type.getSimpleName();
        return new Logger(tag.length() > 23 ? tag.substring(0, 23) : tag);
    }
}
