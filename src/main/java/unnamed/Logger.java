/*
 * Logging entry points with empty bodies, so every call does nothing.
 */
package unnamed;

/**
 * 日志工具，输出已关闭
 */
public class Logger {

    public static void logInfo(String tag, String s) {
    }

    public static void logError(String tag, String s, Throwable e) {
    }

    public static void logDebug(String tag, String s) {
    }
}
