package zk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Every method only forwards to o0_2 or n0_2 and returns that result unchanged.
 */
public abstract class m0_2 {

    public static final z0_2 a() {
        return o0_2.a();
    }

    public static final f_2 b(z0_2 sink) {
        return o0_2.b(sink);
    }

    public static final g_2 c(b1_2 source) {
        return o0_2.c(source);
    }

    public static final z0_2 f(OutputStream $this$sink) {
        return n0_2.d($this$sink);
    }

    public static final z0_2 e(File file, boolean append) {
        return n0_2.c(file, append);
    }

    /**
     * Unlike its neighbours this method is not final. mask and unused are passed through
     * untouched.
     */
    public static z0_2 h(File file, boolean append, int mask, Object unused) {
        return n0_2.f(file, append, mask, unused);
    }

    /**
     * The socket-based methods g and k declare IOException. The stream and file methods do not.
     */
    public static final z0_2 g(Socket $this$sink) throws IOException {
        return n0_2.e($this$sink);
    }

    public static final b1_2 j(InputStream $this$source) {
        return n0_2.h($this$source);
    }

    public static final b1_2 i(File $this$source) {
        return n0_2.g($this$source);
    }

    public static final b1_2 k(Socket $this$source) throws IOException {
        return n0_2.i($this$source);
    }

    /**
     * Forwards the given error to n0_2.b and returns its answer.
     */
    public static final boolean d(AssertionError $this$isAndroidGetsocknameError) {
        return n0_2.b($this$isAndroidGetsocknameError);
    }
}
