/*
 * Writer that turns written text into debug log lines under a fixed tag, buffering characters
 * until a newline, a flush or a close.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    public final StringBuilder buffer;
    public final String tag;

    public LogWriter() {
        this.buffer = new StringBuilder(128);
        this.tag = "FragmentManager";
    }

    public final void flushBuffer() {
        // An empty buffer logs nothing, so consecutive newlines produce no blank log entries.
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            StringBuilder buffer = this.buffer;
            buffer.delete(0, buffer.length());
        }
    }

    @Override
    public final void close() {
        flushBuffer();
    }

    @Override
    public final void flush() {
        flushBuffer();
    }

    // Emits one log line per newline-terminated chunk
    @Override
    public final void write(char[] chars, int offset, int length) {
        for (int i = 0; i < length; i++) {
            char ch = chars[offset + i];
            // Newlines are never copied into a line. For example, writing ab\n\ncd logs ab once
            // and keeps cd buffered until the next flush.
            if (ch != '\n') {
                buffer.append(ch);
            } else {
                flushBuffer();
            }
        }
    }
}
