// Stand-in for the outside log sink that LogHelper writes to: print hands a line to Android's log;
// after release, lines are dropped.
package log.sink;

import android.util.Log;

public final class LogSink {

    private static volatile boolean released;

    public static void print(String line) {
        if (!released) {
            Log.i("LogSink", line);
        }
    }

    public static void release() {
        released = true;
    }
}
