/*
 * Shows an EventParticipation in a dialog built from a data-bound popup layout, and dismisses it
 * on any tap on the layout.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window

import androidx.databinding.DataBindingUtil

import app.binding.PopupEventWinnerBinding

import ad.event.dto.EventParticipation

import kr.co.dralero.valrazo.R

class EventWinnerDialog(
    context: Context,
    val eventWinner: EventParticipation
) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title feature must be requested before setContentView, because window features
        // can't be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        val binding: PopupEventWinnerBinding =
            PopupEventWinnerBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.eventWinner = eventWinner
        binding.root.setOnClickListener { dismiss() }
        // The transparent window background leaves only the layout's own drawing visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
