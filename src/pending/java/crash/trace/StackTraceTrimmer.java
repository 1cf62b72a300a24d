/*
 * Caps a stack trace at maxDepth frames, 1024 by default. It also serves as a coroutine
 * TaskContext whose task mode is that same depth.
 */
package crash.trace;

import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;

import kotlinx.coroutines.scheduling.TaskContext;

public final class StackTraceTrimmer implements StackTraceTrimmingStrategy, TaskContext {
    public final int maxDepth;

    public StackTraceTrimmer() {
        this.maxDepth = 1024;
    }

    public StackTraceTrimmer(int i) {
        this.maxDepth = i;
    }

    @Override
    public void afterTask() {
    }

    @Override
    public int getTaskMode() {
        return maxDepth;
    }

    // Keeps the first and last frames and drops the middle of an overlong trace.
    @Override
    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTraceElementArr) {
        int length = stackTraceElementArr.length;
        int i = this.maxDepth;
        // A trace at or under the limit is returned as the same array, not a copy.
        if (length <= i) {
            return stackTraceElementArr;
        }
        // With maxDepth 5 and 8 frames, i2 is 2 and i3 is 3, so frames 0 to 2 and 6 to 7 are kept.
        // An odd limit gives the extra frame to the head.
        int i2 = i / 2;
        int i3 = i - i2;
        StackTraceElement[] stackTraceElementArr2 = new StackTraceElement[i];
        System.arraycopy(stackTraceElementArr, 0, stackTraceElementArr2, 0, i3);
        System.arraycopy(stackTraceElementArr, stackTraceElementArr.length - i2, stackTraceElementArr2, i3, i2);
        return stackTraceElementArr2;
    }
}
