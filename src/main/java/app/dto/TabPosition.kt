package app.dto

/** One coupon of the goods' maximum-benefit payload ("coupon_list"). No caller reads a field yet. */
class TabPosition
