/*
 * Maps the five-letter sale-status codes in the JSON onto enum constants, and those onto the
 * domain GoodsSaleStatus.
 */
package app.dto

import com.google.gson.annotations.SerializedName

import goods.GoodsSaleStatus

enum class SaleStatus {
    /**
     * Gson matches the exact code string, so each annotation value must equal what the payload
     * sends.
     */
    @SerializedName(value = "SELNG")
    SELLING,
    @SerializedName(value = "STSEL")
    STOP_SELLING,
    @SerializedName(value = "SLDOT")
    SOLD_OUT,
    @SerializedName(value = "EDSAL")
    END_OF_SALE;

    companion object {
        /**
         * This when has no else branch, so adding a constant breaks compilation until a matching
         * GoodsSaleStatus case is added.
         */
        fun SaleStatus.toDomain() = when (this) {
            SELLING -> GoodsSaleStatus.SELLING
            STOP_SELLING -> GoodsSaleStatus.STOP_SELLING
            SOLD_OUT -> GoodsSaleStatus.SOLD_OUT
            END_OF_SALE -> GoodsSaleStatus.END_OF_SALE
        }
    }
}
