package kr.co.dralero.valrazo.productdetail.view

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A sheet opened over the product screen; all are closed when another product opens. */
abstract class ProductDetailDialogFragment : BottomSheetDialogFragment()
