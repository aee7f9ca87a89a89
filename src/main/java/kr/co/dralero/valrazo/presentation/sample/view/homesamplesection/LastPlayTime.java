/*
 * Mutable UiState holding one long time value with value equality: two instances are equal when
 * their time fields match, and hashCode is derived from time alone.
 */
package kr.co.dralero.valrazo.presentation.sample.view.homesamplesection;

import ui.UiState;

public final class LastPlayTime implements UiState {

    public long time;

    public LastPlayTime(long time) {
        this.time = time;
    }

    public final long getTime() {
        return this.time;
    }

    /**
     * Changing time also changes equals and hashCode, so an instance already used as a hash key
     * can no longer be found under its old value.
     */
    public final void setTime(long time) {
        this.time = time;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LastPlayTime) {
                if (this.time == ((LastPlayTime) obj).time) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.time);
    }

    @Override
    public String toString() {
        return "LastPlayTime(time=" + this.time + ")";
    }
}
