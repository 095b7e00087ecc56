/*
 * Logging front for work components. get lazily creates one shared LogcatLogger at level 3 and
 * returns that same logger on every later call, while tagWithPrefix builds tags with a "WM-"
 * prefix. LogcatLogger forwards a message to android.util.Log only when its level is at or below
 * the message's priority. When throwables are passed, only the first is forwarded.
 */
package app.work;

import android.util.Log;

public abstract class Logger2 {
    /**
     * Public and mutable, so other code may install its own logger. get creates the default only
     * while this is null.
     */
    public static Logger2 instance;

    public static String tagWithPrefix(String tag) {
        int length = tag.length();
        // A capacity of 23 fits the 3-character prefix plus at most 20 characters of tag.
        StringBuilder sb = new StringBuilder(23);
        sb.append("WM-");
        // Tags of 20 or more characters are cut to their first 20. "WorkerFactory" (13 characters)
        // is kept whole, giving "WM-WorkerFactory".
        if (length >= 20) {
            sb.append(tag.substring(0, 20));
        } else {
            sb.append(tag);
        }
        return sb.toString();
    }

    public abstract void debug(String tag, String message, Throwable... args);

    public abstract void error(String tag, String message, Throwable... args);

    public abstract void info(String tag, String message, Throwable... args);

    public abstract void warning(String tag, String message, Throwable... args);

    /**
     * Synchronized so that concurrent first calls create only one default logger.
     */
    public static synchronized Logger2 get() {
        if (instance == null) {
            instance = new LogcatLogger(3);
        }
        return instance;
    }

    public static final class LogcatLogger extends Logger2 {
        /**
         * Uses android.util.Log priority numbers: 3 is DEBUG, 4 is INFO, 5 is WARN and 6 is ERROR.
         * The default of 3 lets all four methods log.
         */
        public final int level;

        public LogcatLogger(int level) {
            this.level = level;
        }

        @Override
        public final void debug(String tag, String message, Throwable... args) {
            if (this.level <= 3) {
                // Only args[0] is logged; any further throwables are dropped.
                if (args.length >= 1) {
                    Log.d(tag, message, args[0]);
                } else {
                    Log.d(tag, message);
                }
            }
        }

        @Override
        public final void error(String tag, String message, Throwable... args) {
            if (this.level <= 6) {
                if (args.length >= 1) {
                    Log.e(tag, message, args[0]);
                } else {
                    Log.e(tag, message);
                }
            }
        }

        @Override
        public final void info(String tag, String message, Throwable... args) {
            if (this.level <= 4) {
                if (args.length >= 1) {
                    Log.i(tag, message, args[0]);
                } else {
                    Log.i(tag, message);
                }
            }
        }

        @Override
        public final void warning(String tag, String message, Throwable... args) {
            if (this.level <= 5) {
                if (args.length >= 1) {
                    Log.w(tag, message, args[0]);
                } else {
                    Log.w(tag, message);
                }
            }
        }
    }
}
