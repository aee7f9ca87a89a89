/*
 * Inflates the event-winner popup unattached and fills its title, winner count and comma-separated
 * winner nicknames from one EventParticipation. The participation is kept for the getter.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.event.dto.EventParticipation;
import kr.co.dralero.valrazo.R;

/** Binding of layout/popup_event_winner: an event's title, its winner count and the winners' nicknames. */
public class PopupEventWinnerBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView winnerCount;

    @NonNull
    public final TextView winners;

    @Nullable
    private EventParticipation eventWinner;

    private PopupEventWinnerBinding(@NonNull View root) {
        this.root = root;
        this.title = root.findViewById(R.id.winnerTitle);
        this.winnerCount = root.findViewById(R.id.winnerCount);
        this.winners = root.findViewById(R.id.winners);
    }

    @NonNull
    public static PopupEventWinnerBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the root is returned on its own, with no layout params taken
        // from a container.
        return new PopupEventWinnerBinding(inflater.inflate(R.layout.popup_event_winner, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @Nullable
    public EventParticipation getEventWinner() {
        return eventWinner;
    }

    public void setEventWinner(@Nullable EventParticipation eventWinner) {
        this.eventWinner = eventWinner;
        // The value is stored before this check, so the getter reports null while the views keep
        // whatever the previous winner put there.
        if (eventWinner == null) return;
        title.setText(eventWinner.getTitle());
        winnerCount.setText(root.getContext().getString(R.string.event_winner_count, eventWinner.getWinnerCount()));
        StringBuilder names = new StringBuilder();
        if (eventWinner.getWinners() != null) {
            for (EventParticipation.Winner winner : eventWinner.getWinners()) {
                // A separator goes only before the second and later names, so winners A, B and C
                // give "A, B, C"; a null or empty list gives an empty text.
                if (names.length() > 0) names.append(", ");
                names.append(winner.getNickName());
            }
        }
        winners.setText(names);
    }
}
