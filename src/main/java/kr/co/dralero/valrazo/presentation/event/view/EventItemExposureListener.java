/*
 * Listener that maps the two EventItemAdapter click callbacks onto attach and detach callbacks, so
 * an implementer only has to supply onItemAttached and onItemDetached.
 */
package kr.co.dralero.valrazo.presentation.event.view;

import android.view.View;
import android.view.ViewGroup;

import ad.event.dto.EventItemWrapper;

public interface EventItemExposureListener extends EventItemAdapter.OnEventItemClickListener {

    void onItemAttached(ViewGroup viewGroup, View itemView, int index, EventItemWrapper eventItemWrapper);

    void onItemDetached(ViewGroup viewGroup, View itemView, int index, EventItemWrapper eventItemWrapper);

    /** EventItemAdapter's row tap. */
    @Override
    default void onEventDetailClicked(ViewGroup parent, View view, int position, EventItemWrapper event) {
        // Routed to the detach callback, passing all four arguments through unchanged.
        onItemDetached(parent, view, position, event);
    }

    /** EventItemAdapter's row impression. */
    @Override
    default void onEventClicked(ViewGroup parent, View view, int position, EventItemWrapper event) {
        // Routed to the attach callback; overriding either default drops this mapping.
        onItemAttached(parent, view, position, event);
    }

}
