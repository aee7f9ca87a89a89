/*
 * Immutable qi ViewIntent wrapping one long time, equal to another instance exactly when the times
 * match, with its hash taken from Long.hashCode.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel;

import qi.ViewIntent;

public final class UpdateNewNoticeIntent implements ViewIntent {

	public final long time;

	public UpdateNewNoticeIntent(long time) {
		this.time = time;
	}

	public final long getTime() {
		return time;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof UpdateNewNoticeIntent)) return false;
		UpdateNewNoticeIntent updateNewNotice = (UpdateNewNoticeIntent) o;
		return time == updateNewNotice.time;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(time);
	}

	@Override
	public String toString() {
		// The printed name omits the Intent suffix; for example, time 5 gives
		// UpdateNewNotice(time=5).
		return "UpdateNewNotice(time=" + time + ")";
	}

}
