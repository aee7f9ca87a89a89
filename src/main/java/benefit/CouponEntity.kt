/*
 * Pairs a coupon's id and name with an integer discount amount.
 */
package benefit

data class CouponEntity(val id: Int, val name: String, val discountAmount: Int)
