/*
 * A list adapter for prize rows that reports clicks and impressions through the two constructor
 * callbacks. Each bind sets the binding variable, installs a click listener on llPrize, and
 * registers llPrize with ImpressionTracker. Both callbacks receive the prize and the position from
 * that bind, and submitted lists are diffed by prize name.
 */
package kr.co.dralero.valrazo.quamebex.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.PrizeBinding
import app.quamebex.PrizesEntity
import kr.co.dralero.valrazo.presentation.impression.ImpressionTracker

class PrizeAdapter(
    private val onClick: (PrizesEntity, Int) -> Unit,
    private val onImpression: (PrizesEntity, Int) -> Unit
) :
        ListAdapter<PrizesEntity, RecyclerView.ViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
                PrizeBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                )
        return PrizeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder creates only PrizeViewHolder, so this check passes for every holder
        // this adapter creates.
        if (holder is PrizeViewHolder) {
            // The position passed to the callbacks is the one at bind time; it is not read again
            // when the click or impression happens.
            holder.bind(getItem(position), position)
        }
    }

    inner class PrizeViewHolder(
            private val binding: PrizeBinding
    ) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(prize: PrizesEntity, position: Int) {
            binding.setPrize(prize)
            // setOnClickListener replaces the listener from any earlier bind, so a recycled holder
            // reports only the prize it was last bound to.
            binding.llPrize.setOnClickListener { onPrizeClick(prize, position, it) }
            // Registration happens on every bind, including rebinds of recycled holders, and the
            // lambda captures this bind's prize and position.
            ImpressionTracker.track(binding.llPrize) { onImpression(prize, position) }
        }

        private fun onPrizeClick(prizeData: PrizesEntity, position: Int, view: View) {
            onClick(prizeData, position)
        }
    }

    companion object {
        private val diffCallback =
                object : DiffUtil.ItemCallback<PrizesEntity>() {
                    override fun areItemsTheSame(
                            oldItem: PrizesEntity,
                            newItem: PrizesEntity
                    ): Boolean {
                        // Rows match by name, so a prize keeping the name "A" while its other
                        // fields change is rebound in place, and two prizes with the same name
                        // count as the same row.
                        return oldItem.name == newItem.name
                    }

                    override fun areContentsTheSame(
                            oldItem: PrizesEntity,
                            newItem: PrizesEntity
                    ): Boolean {
                        // Compares with PrizesEntity's equals; a false result makes the matched
                        // row rebind, which sets the click and impression callbacks again.
                        return oldItem == newItem
                    }
                }
    }
}
