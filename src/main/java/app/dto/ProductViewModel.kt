package app.dto

/** The point part of the goods' maximum-benefit payload ("point"). No caller reads a field yet. */
class ProductViewModel
