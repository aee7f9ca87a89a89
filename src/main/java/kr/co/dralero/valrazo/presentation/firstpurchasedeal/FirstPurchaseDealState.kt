package kr.co.dralero.valrazo.presentation.firstpurchasedeal

/** The first-purchase deal as the home and product layouts bind it (HomeBinding, ProductDetailBinding). No binding reads a member yet. */
interface FirstPurchaseDealState
