/*
 * Holds one ingredient record, filled either by Gson from JSON keyed by the SerializedName
 * annotations or by fromRemote/fromEntity from an IngredientEntity, and passed between Android
 * components as a Parcelable. Helper methods derive display text: name lists joined with ';' or
 * else the single name, the EWG score via EwgLevel, and concentration split into value and unit.
 * displayName is the only mutable field and stays null until buildDisplayName fills it.
 * writeToParcel and IngredientCreator must keep the same field order, with purposes written as a
 * presence flag, a count and then each LegacyPurpose.
 */
package kr.co.dralero.valrazo.data.ingredient.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.text.NameFormatter
import rg.IngredientEntity

/**
 * IngredientCreator passes arguments by position, so reordering these parameters changes which
 * parcel value lands in which field.
 */
data class Ingredient (
    @SerializedName("id")
    val index: Int = 0,
    @SerializedName("korean_names")
    val koreanNames: List<String>? = null,
    @SerializedName("english_names")
    val englishNames: List<String>?= null,
    @SerializedName("korean")
    val korean: String,
    @SerializedName("english")
    val english: String,
    @SerializedName("ewg")
    val ewg: String?,
    @SerializedName("ewg_data_availability")
    val ewgDataAvailability: String?,
    @SerializedName("ewg_data_availability_text")
    val ewgDataAvailabilityText: String?,
    @SerializedName("purpose")
    val purpose: String?,
    @SerializedName("limitation")
    val limitation: String?,
    @SerializedName("is_allergy")
    val isAllergy: Boolean = false,
    @SerializedName("is_twenty")
    val isTwenty: Boolean = false,
    @SerializedName("twenty_detail")
    val twentyDescription: String?,
    @SerializedName("skin_type")
    val skinType: String?,
    @SerializedName("cosmedical")
    val cosmedical: String?,
    @SerializedName("skin_remark_g")
    val skinRemarkG: String?,
    @SerializedName("skin_remark_b")
    val skinRemarkB: String?,
    @SerializedName("forbidden_text")
    val forbidden: String?,
    @SerializedName("group_type")
    val groupType: String? = null,
    var displayName: String?,
    @SerializedName("concentration_info")
    val concentrationInfo: String?,
    val purposes: List<LegacyPurpose>?
) : Parcelable {

    /**
     * id and getIngredientId both expose index, which the JSON key "id" fills.
     */
    val id: Int get() = index

    fun getIngredientId(): Int = index

    /**
     * Expects concentrationInfo as "value, unit": "5, %" gives "5" here and "%" from
     * getConcentrationUnit, and null gives null from both.
     */
    fun getConcentrationValue(): String? = concentrationInfo?.split(", ")?.get(0)

    /**
     * Requires the ", " separator, because text without it splits into a one-element list and
     * index 1 throws IndexOutOfBoundsException.
     */
    fun getConcentrationUnit(): String? = concentrationInfo?.split(", ")?.get(1)

    /**
     * These two count a whitespace-only value as present, unlike hasPurpose,
     * hasEwgDataAvailability and hasLimitation, which use isNullOrBlank.
     */
    fun hasDisplayName(): Boolean = displayName.isNullOrEmpty().not()
    fun hasForbidden(): Boolean = forbidden.isNullOrEmpty().not()
    /**
     * Overwrites displayName from getKoreanNamesText, passing the same ';' that joins list
     * entries. fromRemote and fromEntity leave displayName null, so hasDisplayName is false until
     * this runs.
     */
    fun buildDisplayName() {
        displayName = NameFormatter.format(getKoreanNamesText(), ';')
    }

    fun hasPurpose(): Boolean = purpose.isNullOrBlank().not()
    fun hasEwgDataAvailability(): Boolean = ewgDataAvailability.isNullOrBlank().not()
    fun hasLimitation(): Boolean = limitation.isNullOrBlank().not()

    /**
     * The list wins when non-empty: ["Water", "Aqua"] gives "Water;Aqua", and a null or empty list
     * falls back to english.
     */
    fun getEnglishNamesText(): String = when {
        englishNames.isNullOrEmpty().not() -> englishNames!!.joinToString(";")
        else -> english
    }

    /**
     * Propagates whatever EwgLevel.fromEwg throws for out-of-range or non-numeric scores, and
     * getEwgDisplay inherits that.
     */
    fun getEwgLevel(): EwgLevel = EwgLevel.fromEwg(ewg)

    /**
     * A null or blank ewg shows "-"; otherwise underscores become hyphens, so "1_3" displays as
     * "1-3".
     */
    fun getEwgDisplay(): String = when(getEwgLevel()) {
        EwgLevel.NONE -> "-"
        else -> ewg?.replace("_", "-") ?: ""
    }

    /**
     * Same rule as getEnglishNamesText, falling back to korean.
     */
    fun getKoreanNamesText(): String = when {
        koreanNames.isNullOrEmpty().not() -> koreanNames!!.joinToString(";")
        else -> korean
    }

    /**
     * 0 means the parcel carries no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Each write must match the read at the same position in IngredientCreator. Booleans go as 1
     * or 0 ints because the reader tests them against 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeStringList(koreanNames)
        dest.writeStringList(englishNames)
        dest.writeString(korean)
        dest.writeString(english)
        dest.writeString(ewg)
        dest.writeString(ewgDataAvailability)
        dest.writeString(ewgDataAvailabilityText)
        dest.writeString(purpose)
        dest.writeString(limitation)
        dest.writeInt(if (isAllergy) 1 else 0)
        dest.writeInt(if (isTwenty) 1 else 0)
        dest.writeString(twentyDescription)
        dest.writeString(skinType)
        dest.writeString(cosmedical)
        dest.writeString(skinRemarkG)
        dest.writeString(skinRemarkB)
        dest.writeString(forbidden)
        dest.writeString(groupType)
        dest.writeString(displayName)
        dest.writeString(concentrationInfo)

        // The leading 0/1 flag keeps a null list distinct from an empty one, and items follow the
        // count inline.
        if (purposes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(purposes.size)
            purposes.forEach { it.writeToParcel(dest, flags) }
        }
    }

    /**
     * Written inline inside Ingredient's parcel, groupCode then groupName.
     */
    data class LegacyPurpose(
        val groupCode: String,
        val groupName: String
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(groupCode)
            dest.writeString(groupName)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LegacyPurpose> = PurposeCreator()
        }

        class PurposeCreator : Parcelable.Creator<LegacyPurpose> {
            override fun createFromParcel(parcel: Parcel) =
                LegacyPurpose(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<LegacyPurpose?> = arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ingredient> = IngredientCreator()

        /**
         * Takes the same type as fromEntity and copies the same accessors into the same fields.
         * Name lists, display name, concentration and purposes stay null and the flags stay false,
         * so getKoreanNamesText falls back to korean.
         */
        fun fromRemote(remote: IngredientEntity) = Ingredient(
            index = remote.g(),
            koreanNames = null,
            englishNames = null,
            korean = remote.h(),
            english = remote.b(),
            ewg = remote.c(),
            ewgDataAvailability = remote.d(),
            ewgDataAvailabilityText = remote.e(),
            purpose = remote.j(),
            limitation = remote.i(),
            isAllergy = false,
            isTwenty = false,
            twentyDescription = remote.n(),
            skinType = remote.m(),
            cosmedical = remote.a(),
            skinRemarkG = remote.l(),
            skinRemarkB = remote.k(),
            forbidden = remote.f(),
            groupType = null,
            displayName = null,
            concentrationInfo = null,
            purposes = null
        )

        /**
         * Same mapping as fromRemote, so a change to one needs the same change to the other to
         * keep both sources alike.
         */
        fun fromEntity(entity: IngredientEntity) = Ingredient(
            index = entity.g(),
            koreanNames = null,
            englishNames = null,
            korean = entity.h(),
            english = entity.b(),
            ewg=  entity.c(),
            ewgDataAvailability = entity.d(),
            ewgDataAvailabilityText = entity.e(),
            purpose = entity.j(),
            limitation = entity.i(),
            isAllergy = false,
            isTwenty = false,
            twentyDescription = entity.n(),
            skinType = entity.m(),
            cosmedical = entity.a(),
            skinRemarkG = entity.l(),
            skinRemarkB = entity.k(),
            forbidden = entity.f(),
            groupType = null,
            displayName = null,
            concentrationInfo = null,
            purposes = null
        )
    }

    class IngredientCreator : Parcelable.Creator<Ingredient> {
        /**
         * korean and english use !! because the constructor needs non-null strings, and
         * writeToParcel wrote them from non-null fields.
         */
        override fun createFromParcel(parcel: Parcel) = Ingredient(
            parcel.readInt(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map {
                // The first readInt is the presence flag and the second, in the range, is the
                // count; each item then reads its two strings in turn.
                LegacyPurpose.CREATOR.createFromParcel(
                    parcel
                )
            }
        )

        override fun newArray(size: Int): Array<Ingredient?> = arrayOfNulls(size)
    }
}
