package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A product of the side-by-side compare: the compare link's ids go in (only [productId] set), the
 * products/compare answer comes out. [code] is the product's code for its screens, [productIds] the
 * goods it is sold as.
 */
data class CompareProductModel(
    val productId: Int,
    val code: Int = productId,
    val subProductId: Int = 0,
    val brand: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val productIds: List<Int> = emptyList(),
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(productId)
        parcel.writeInt(code)
        parcel.writeInt(subProductId)
        parcel.writeString(brand)
        parcel.writeString(name)
        parcel.writeString(imageUrl)
        parcel.writeIntArray(productIds.toIntArray())
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CompareProductModel> {
        override fun createFromParcel(parcel: Parcel) = CompareProductModel(
            parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.createIntArray()!!.toList()
        )

        override fun newArray(size: Int) = arrayOfNulls<CompareProductModel>(size)
    }
}
