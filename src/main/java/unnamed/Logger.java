package unnamed;

import android.util.Log;

/**
 * Firestore's log: level 1 is debug, 2 warning, any other error. A Throwable given as the last
 * argument adds its stack trace to the message.
 */
public final class Logger {
    public static void log(int level, String tag, String format, Object... args) {
        String message = String.format(format, args);
        if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
            message += "\n" + Log.getStackTraceString((Throwable) args[args.length - 1]);
        }
        Log.println(level == 1 ? Log.DEBUG : level == 2 ? Log.WARN : Log.ERROR, tag, message);
    }
}
