package zk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * Every method only forwards to okio.Okio and returns that result unchanged.
 */
public abstract class m0_2 {

    public static final Sink a() {
        return Okio.blackhole();
    }

    public static final BufferedSink b(Sink sink) {
        return Okio.buffer(sink);
    }

    public static final BufferedSource c(Source source) {
        return Okio.buffer(source);
    }

    public static final Sink f(OutputStream $this$sink) {
        return Okio.sink($this$sink);
    }

    public static final Sink e(File file, boolean append) throws FileNotFoundException {
        return Okio.sink(file, append);
    }

    /**
     * Unlike its neighbours this method is not final. Bit 1 of mask means append was not given
     * (false); unused is ignored.
     */
    public static Sink h(File file, boolean append, int mask, Object unused) throws FileNotFoundException {
        return Okio.sink(file, (mask & 1) == 0 && append);
    }

    /**
     * The socket-based methods g and k declare IOException, the file methods FileNotFoundException.
     */
    public static final Sink g(Socket $this$sink) throws IOException {
        return Okio.sink($this$sink);
    }

    public static final Source j(InputStream $this$source) {
        return Okio.source($this$source);
    }

    public static final Source i(File $this$source) throws FileNotFoundException {
        return Okio.source($this$source);
    }

    public static final Source k(Socket $this$source) throws IOException {
        return Okio.source($this$source);
    }

    /**
     * Forwards the given error to okio.Okio.isAndroidGetsocknameError and returns its answer.
     */
    public static final boolean d(AssertionError $this$isAndroidGetsocknameError) {
        return Okio.isAndroidGetsocknameError($this$isAndroidGetsocknameError);
    }
}
