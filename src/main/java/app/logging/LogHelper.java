/*
 * Passes log text to LogSink, shortening long messages, and forwards release straight to the sink.
 */
package app.logging;

import log.sink.LogSink;

/**
 * 日志打印工具类
 */
public final class LogHelper {

    /**
     * 单条日志最多打印124个字符，超出部分截断并以"..."结尾
     */
    private static final int MAX = 124;

    /**
     * 打印日志，过长时截断
     *
     * @param log 要打印的字符串
     */
    public static void logMessage(String log) {
        // The test is >=, so even a 124-character message prints as those 124 characters plus
        // "..."; a 200-character message prints as 127 characters.
        if (log.length() >= MAX) {

            LogSink.print(log.substring(0, MAX) + "...");
        } else {
            LogSink.print(log);
        }
    }

    /**
     * 释放日志输出
     *
     * @throws RuntimeException e
     */
    public static void release() throws RuntimeException {
        LogSink.release();
    }

}
