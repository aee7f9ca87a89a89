package app.shopping

import benefit.BrandHallEntity
import com.google.gson.annotations.SerializedName

/** Body of brand-halls/recommended: the recommended brand hall under result. */
class BrandHallsDto(@SerializedName("result") private val result: Result? = null) {
    fun getResult(): Result? = result

    class Result(@SerializedName("brand_hall") private val brandHall: BrandHallEntity? = null) {
        fun getBrandHall(): BrandHallEntity = requireNotNull(brandHall)
    }
}
