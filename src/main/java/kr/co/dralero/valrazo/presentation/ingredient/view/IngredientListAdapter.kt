/*
 * Feeds a RecyclerView one list: a row of short ingredient names, then, only when products is
 * non-empty, a category row, one row per product and a trailing count row. The position helpers
 * and getItemCount define that layout, getItemViewType maps each position to a view type,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder picks the bind call by
 * holder class. The public vars are only read at bind time, so after changing them the caller must
 * notify the adapter before the list shows the change. Each product row holds its own nested flex
 * list of matched ingredients.
 */
package kr.co.dralero.valrazo.presentation.ingredient.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import app.binding.CategoryBinding
import app.binding.IngredientProductBinding
import app.binding.ProductCountBinding
import app.binding.ShortIngredientNameItemBinding
import app.binding.ShortIngredientNamesBinding
import ingredient.ProductItem
import kr.co.dralero.valrazo.presentation.impression.track
import kr.co.dralero.valrazo.R

// View types: 3 = ingredient names, 1 = category, 2 = product count; anything else is a product.
class IngredientListAdapter(
    var productCount: Int? = null,
    var categoryName: String? = null,
    var products: List<ProductItem> = listOf(),
    var shortIngredientNames: List<String> = listOf(),
    private val clickListener: (product: ProductItem, position: Int) -> Unit,
    private val onProductImpression: (position: Int, product: ProductItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object

    /**
     * Comes right after the single header, so it is always position 1, but that row exists only
     * when products is non-empty.
     */
    private val categoryPosition: Int
        get() = headerCount
    private val categoryCount: Int
        get() = if (products.isNotEmpty()) 1 else 0
    /**
     * The count footer has the same condition as the category row, so the two are either both
     * present or both absent.
     */
    val footerCount: Int
        get() = if (products.isNotEmpty()) 1 else 0
    val headerCount: Int
        get() = 1

    fun isIngredientNamesPosition(position: Int): Boolean {
        return position == 0
    }

    private fun isCategoryPosition(position: Int): Boolean {
        return position == categoryPosition
    }

    /**
     * The footer is the last row. With no products itemCount is 1, so position 0 also matches
     * here, which is why getItemViewType tests the names row first.
     */
    private fun isCountPosition(position: Int): Boolean {
        return itemCount - 1 == position
    }

    fun createMatchedIngredientAdapter(): MatchedIngredientAdapter {
        return MatchedIngredientAdapter()
    }

    /**
     * Builds a decoration that draws the divider_4dp drawable as horizontal dividers between the
     * nested list's items.
     */
    fun createDividerDecoration(context: Context): FlexboxItemDecoration {
        return FlexboxItemDecoration(context).apply {
            setOrientation(FlexboxItemDecoration.HORIZONTAL)
            setDrawable(AppCompatResources.getDrawable(context, R.drawable.divider_4dp))
        }
    }

    fun createLayoutManager(context: Context): FlexboxLayoutManager {
        return FlexboxLayoutManager(context)
    }

    override fun getItemCount(): Int {
        // Example: with 3 products this is 1 + 1 + 3 + 1 = 6 rows (0 names, 1 category, 2 to 4
        // products, 5 count); with none it is 1 + 0 + 0 + 0 = 1.
        return headerCount + categoryCount + products.size + footerCount
    }

    /**
     * The tests run in order, so position 0 wins over the footer test. Product rows fall through
     * to the base adapter's default type, 0, which onCreateViewHolder handles in its else branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isIngredientNamesPosition(position) -> 3
            isCategoryPosition(position) -> 1
            isCountPosition(position) -> 2
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            3 -> {
                val binding = ShortIngredientNamesBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ShortIngredientNamesViewHolder(binding)
            }
            1 -> {
                val binding = CategoryBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                CategoryViewHolder(binding)
            }
            2 -> {
                val binding = ProductCountBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                CountViewHolder(binding)
            }
            else -> {
                // Each product holder gets its own nested adapter, created once here and reused
                // for every product later bound to that holder.
                val matchedIngredientAdapter = createMatchedIngredientAdapter()

                val binding = IngredientProductBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                // Set up once per holder; binding another product later only swaps the nested
                // adapter's data.
                binding.matchedIngredients.recyclerView.apply {
                    layoutManager = createLayoutManager(parent.context)
                    adapter = matchedIngredientAdapter
                    addItemDecoration(createDividerDecoration(parent.context))
                }

                ProductViewHolder(binding, matchedIngredientAdapter)
            }
        }
    }

    class ShortIngredientNamesViewHolder(val binding: ShortIngredientNamesBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        fun bindShortIngredientNames(shortIngredientNames: List<String>) {
            // Holders are recycled, so old name views are cleared before the current list is
            // added; without this, names from an earlier bind would pile up.
            binding.ingredientNames.removeAllViews()

            // One child view per name, inflated without a parent and then added in list order; an
            // empty list leaves the container empty.
            shortIngredientNames.map { name ->
                val itemBinding = ShortIngredientNameItemBinding.inflate(
                    LayoutInflater.from(itemView.context)
                )
                itemBinding.name = name
                itemBinding
            }.forEach { itemBinding ->
                binding.ingredientNames.addView(itemBinding.root)
            }

            // Applies the data binding now rather than on the next frame, so the row is measured
            // with the new values.
            binding.executePendingBindings()
        }
    }

    class CategoryViewHolder(val binding: CategoryBinding): RecyclerView.ViewHolder(binding.root) {
        fun bindCategory(categoryName: String, productCount: Int) {
            binding.categoryName = categoryName
            binding.productCount = productCount
            binding.executePendingBindings()
        }
    }

    class CountViewHolder(val binding: ProductCountBinding): RecyclerView.ViewHolder(binding.root) {
        fun bindCount(count: Int) {
            binding.count = count
            binding.executePendingBindings()
        }
    }

    class ProductViewHolder(
        val binding: IngredientProductBinding,
        val matchedIngredientAdapter: MatchedIngredientAdapter
    ) : RecyclerView.ViewHolder(
        binding.root
    ) {
        fun bindProduct(
            product: ProductItem,
            position: Int,
            clickListener: (product: ProductItem, position: Int) -> Unit,
            onProductImpression: (position: Int, product: ProductItem) -> Unit
        ) {
            // Replaces the nested list's data and redraws all of it, since the holder may last
            // have shown a different product.
            matchedIngredientAdapter.setIngredients(product.ingredients)
            matchedIngredientAdapter.notifyDataSetChanged()

            binding.apply {
                this.product = product
                // This is the index within products, not the adapter position; the click and
                // impression callbacks receive the same index.
                this.position = position
                this.onClick = View.OnClickListener {
                    clickListener(product, position)
                }

                // Registers the row's root view with track; the block reports an impression with
                // the product index and the product.
                track(root) {
                    onProductImpression(position, product)
                }

                executePendingBindings()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ShortIngredientNamesViewHolder -> {
                holder.bindShortIngredientNames(shortIngredientNames)
            }
            is CategoryViewHolder -> {
                // The category row shows products.size, not the productCount field. categoryName
                // must be set whenever products is non-empty, or requireNotNull throws
                // IllegalArgumentException.
                holder.bindCategory(
                    categoryName = requireNotNull(categoryName),
                    productCount = products.size
                )
            }
            is CountViewHolder -> {
                // The footer shows the productCount field, which likewise must be non-null
                // whenever products is non-empty.
                holder.bindCount(requireNotNull(productCount))
            }
            is ProductViewHolder -> {
                // Subtracts the names row and the category row. Example: adapter position 3 gives
                // 3 - 1 - 1 = 1, so it binds products[1].
                val relativePosition = position - categoryCount - headerCount
                val product = products[relativePosition]

                holder.bindProduct(product, relativePosition, clickListener, onProductImpression)
            }
        }
    }
}
