/*
 * Shows search predictions in a RecyclerView as brand, category or plain rows, with the row kind
 * chosen from each prediction's type. Each bind runs as a coroutine on the given scope, and jobs
 * are tracked per holder so a rebind cancels the one before it. Each holder works out the
 * query-highlighted text on the IO dispatcher before it sets that text on its views. Clicks pass
 * the holder's position to the ClickListener.
 */
package kr.co.dralero.valrazo.search.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.BrandPredictionBinding
import binding.CategoryPredictionBinding
import binding.PredictionItemBinding
import imageloader.ImageLoader
import imagescale.ImageScale
import imageurl.ImageUrls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.dralero.valrazo.data.model.SearchQuery
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import java.util.WeakHashMap
import model.ProductPrediction as Prediction
import model.PredictionType

class SearchPredictionAdapter(
    private val context: Context,
    val predictions: ArrayList<Prediction>,
    private val query: String?,
    private val clickListener: ClickListener,
    private val coroutineScope: CoroutineScope
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keys are held weakly, so the entry for a holder can go away once the holder itself is
     * collected.
     */
    private val bindJobs = WeakHashMap<RecyclerView.ViewHolder, Job>()

    override fun getItemCount() = predictions.size

    override fun getItemViewType(position: Int): Int {
        // The ordinal is the view type, and onCreateViewHolder matches it against the Brand and
        // Category ordinals.
        return predictions.get(position).type.ordinal
    }

    private fun highlight(text: String): CharSequence {
        // The highlight comes from SearchQuery, using the query given to the adapter, which may be
        // null.
        return SearchQuery(text).highlight(query)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val prediction = predictions.get(position)
        // When a holder is recycled, its earlier job is cancelled first, so a slow bind for an old
        // prediction cannot write its text after the new one.
        bindJobs[holder]?.cancel()
        bindJobs[holder] = coroutineScope.launch {
            (holder as? PredictionBinder)?.bind(prediction)
        }
    }

    /**
     * Brand and Category get their own layouts, and every other prediction type gets the plain
     * prediction row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            PredictionType.Brand.ordinal -> {
                val binding = BrandPredictionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BrandViewHolder(binding)
            }
            PredictionType.Category.ordinal -> {
                val binding =
                    CategoryPredictionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CategoryViewHolder(binding)
            }
            else -> {
                val binding =
                    PredictionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PredictionViewHolder(binding)
            }
        }
    }

    interface PredictionBinder {
        suspend fun bind(prediction: Prediction)
    }

    inner class BrandViewHolder(val binding: BrandPredictionBinding) :
        RecyclerView.ViewHolder(binding.root), PredictionBinder {
        override suspend fun bind(prediction: Prediction) {
            // Brand predictions must carry a brand. If it is null, this throws
            // IllegalStateException inside the launched job.
            val brand = checkNotNull(prediction.brand)
            binding.brandName.text = withContext(Dispatchers.IO) {
                highlight(brand.name)
            }
            // A null or blank subtitle clears the field without switching to IO. Otherwise the
            // subtitle is wrapped in parentheses and then highlighted.
            binding.subTitle.text = if (brand.subtitle.isNullOrBlank()) "" else withContext(Dispatchers.IO) {
                highlight("(${brand.subtitle})")
            }

            binding.imgLogoItemBrand.let {
                val logoUrl = ImageUrls.toScaledUrl(it.context, brand.logoUrl ?: "", ImageScale.S)
                ImageLoader.load(it, logoUrl)
                with(it) {
                    // The logo view is set to 42 dp square on every bind. The adapter's context is
                    // used for the dp-to-pixel conversion.
                    this.layoutParams = this.layoutParams.apply {
                        width = KeyboardUtils.dpToPx(this@SearchPredictionAdapter.context, 42)
                        height = KeyboardUtils.dpToPx(this@SearchPredictionAdapter.context, 42)
                    }
                }
            }

            binding.root.setOnClickListener {
                // The position is read when the click happens, not when the row is bound.
                clickListener.onItemClick(it, position)
            }
        }
    }

    inner class CategoryViewHolder(val binding: CategoryPredictionBinding) :
        RecyclerView.ViewHolder(binding.root), PredictionBinder {
        override suspend fun bind(prediction: Prediction) {
            binding.cateMark.text = "카테고리"
            binding.cateName.text = withContext(Dispatchers.IO) { highlight(prediction.text) }
            binding.root.setOnClickListener {
                clickListener.onItemClick(it, position)
            }
        }
    }

    inner class PredictionViewHolder(val binding: PredictionItemBinding) :
        RecyclerView.ViewHolder(binding.root), PredictionBinder {
        override suspend fun bind(prediction: Prediction) {
            binding.predictionItem.text = withContext(Dispatchers.IO) { highlight(prediction.text) }
            binding.root.setOnClickListener {
                clickListener.onItemClick(it, position)
            }
        }
    }

    interface ClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
