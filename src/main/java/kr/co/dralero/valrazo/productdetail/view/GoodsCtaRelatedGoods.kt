package kr.co.dralero.valrazo.productdetail.view

import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager

/** Whether adding to the cart shows the add-cart sheet (remote config "add_cart_bottom_sheet") instead of the dialog. */
internal fun RemoteConfigManager.isAddCartBottomSheetEnabled(): Boolean = getBoolean("add_cart_bottom_sheet")
