/*
 * Immutable qi Action carrying one long time, with value equality: two events are equal exactly
 * when their times match, and the hash comes from Long.hashCode.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel;

import qi.Action;

public final class UpdateNewNoticeEvent implements Action {

	public final long time;

	public UpdateNewNoticeEvent(long time) {
		this.time = time;
	}

	public final long getTime() {
		return time;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof UpdateNewNoticeEvent)) return false;
		UpdateNewNoticeEvent updateNewNotice = (UpdateNewNoticeEvent) o;
		return time == updateNewNotice.time;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(time);
	}

	@Override
	public String toString() {
		// The printed name omits the Event suffix; for example, time 5 gives
		// UpdateNewNotice(time=5).
		return "UpdateNewNotice(time=" + time + ")";
	}

}
