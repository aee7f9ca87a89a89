package kr.co.dralero.valrazo.presentation.event.view;

import android.view.View;
import android.view.ViewGroup;

import ad.event.dto.EventItemWrapper;

/**
 * Attach and detach callbacks carry the same four arguments, so a listener can pair them per item.
 */
public interface EventItemExposureListener {

    void onItemAttached(ViewGroup viewGroup, View itemView, int index, EventItemWrapper eventItemWrapper);

    void onItemDetached(ViewGroup viewGroup, View itemView, int index, EventItemWrapper eventItemWrapper);

}
