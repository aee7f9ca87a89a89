/*
 * Debug screen that reads typed IDs from two text fields and opens product detail screens through
 * the injected intent factory. Each of the three buttons parses or checks the input first and does
 * nothing when the text is unusable, so no intent is built from bad input.
 */
package kr.co.dralero.valrazo.presentation.dev

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import databinding.DebugProductDetailBinding
import app.intent.ProductIntentFactory2
import javax.inject.Inject

@AndroidEntryPoint
class DebugProductDetailFragment : Hilt_DebugProductDetailFragment() {

    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    private lateinit var binding: DebugProductDetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is stored in a lateinit field here, and the click listeners set in
        // onViewCreated read it, so they depend on this having run first.
        binding = DebugProductDetailBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.goodsDetailButton.setOnClickListener {
            // toIntOrNull gives null for empty text, input such as "12a" or a number beyond Int
            // range, and the let block is then skipped, so the tap is silently ignored.
            binding.goodsIdInput.text
                .toString()
                .toIntOrNull()
                ?.let {
                    startActivity(createProductDetailIntent.newIntentForCode(requireContext(), it, null, false))
                }
        }

        binding.encryptedProductButton.setOnClickListener {
            // Reads the same productIdInput field as the product detail button but passes it on as
            // text; takeIf drops empty or whitespace-only input such as "  ".
            binding.productIdInput.text
                .toString()
                .takeIf { it.isNotBlank() }
                ?.let {
                    startActivity(createProductDetailIntent.newIntentForName(requireContext(), it, null, null, false))
                }
        }

        binding.productDetailButton.setOnClickListener {
            binding.productIdInput.text
                .toString()
                .toIntOrNull()
                ?.let {
                    startActivity(createProductDetailIntent.newIntent(requireContext(), it, null, null, false))
                }
        }
    }
}
