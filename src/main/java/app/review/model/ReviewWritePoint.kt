/*
 * Turns point offers into ReviewWritePoint entries, adding one entry for each point that is
 * present, shopping before photo, each marked as not yet achieved. A missing point adds nothing,
 * so the list holds zero, one or two entries.
 */
package app.review.model

import app.review.domain.ReviewPoints

data class ReviewWritePoint(
    val type: PointType,
    val isGoalAchieved: Boolean,
    val point: Int,
) {
    /**
     * Only two kinds exist, and each builder emits at most one entry per kind.
     */
    enum class PointType {
        VALRAZO_SHOPPING,
        PHOTHO,
    }

    companion object {
        /** The points the guide offers, shopping first, none achieved yet. */
        fun from(info: yf.ReviewPointInfo): List<ReviewWritePoint> = listOfNotNull(
            info.shoppingPoint?.let { ReviewWritePoint(PointType.VALRAZO_SHOPPING, false, it) },
            info.photoPoint?.let { ReviewWritePoint(PointType.PHOTHO, false, it) },
        )

        /**
         * Builds the same list as from, but reads the points through ReviewPoints' accessors and
         * converts each with toInt before storing it.
         */
        fun ReviewPoints.toReviewWritePoints(): List<ReviewWritePoint> {
            val list: MutableList<ReviewWritePoint> = mutableListOf<ReviewWritePoint>()
            val shoppingPoint: Int? = shoppingPoint()?.toInt()
            if (shoppingPoint != null) {
                list.add(
                    ReviewWritePoint(
                        type = PointType.VALRAZO_SHOPPING,
                        isGoalAchieved = false,
                        point = shoppingPoint,
                    )
                )
            }
            val phothoPoint: Int? = photoPoint()?.toInt()
            if (phothoPoint != null) {
                list.add(
                    ReviewWritePoint(
                        type = PointType.PHOTHO,
                        isGoalAchieved = false,
                        point = phothoPoint,
                    )
                )
            }
            return list
        }
    }
}
