package kr.co.dralero.valrazo.presentation.util;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that reports a change only once typing has paused for the given delay: each
 * change restarts the wait, and the last text is handed to {@link #onDebouncedTextChanged}.
 */
public abstract class DebounceTextWatcher implements TextWatcher {
    private final long delayMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public DebounceTextWatcher(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public abstract void onDebouncedTextChanged(Editable s);

    /** Drops the change still waiting for its pause, if any. */
    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        pending = () -> onDebouncedTextChanged(s);
        handler.postDelayed(pending, delayMillis);
    }
}
