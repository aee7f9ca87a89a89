/*
 * Carries one editor between screens as a Parcelable extra. writeToParcel flattens the ten fields
 * in declaration order and CREATOR.createFromParcel reads them back in that same order. The two
 * lists are matched only by position, so any field added, removed or reordered must change in both
 * places at once.
 */
package kr.co.dralero.valrazo.data.hwahaeplus.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A ValraZo+ editor (users/{user_id}/subscribing/editors and the editor pages). Passed between
 * screens as a Parcelable extra.
 */
data class Editor(
    @SerializedName("id") val id: String,
    @SerializedName("editorIndex") val editorIndex: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("subscriberCount") val subscriberCount: Int,
    @SerializedName("collections") val collections: String?,
    @SerializedName("isSubscribed") var isSubscribed: Boolean,
    @SerializedName("isFollowed") val isFollowed: Boolean,
    @SerializedName("isFixed") val isFixed: Boolean,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Every later value is read by position, so a mismatch here shifts all following fields; for
     * example, dropping the name write makes the reader take imageUrl as name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(editorIndex)
        dest.writeString(name)
        dest.writeString(imageUrl)
        dest.writeString(description)
        dest.writeInt(subscriberCount)
        dest.writeString(collections)
        // Booleans travel as ints, 1 for true and 0 for false, and the reader counts only 1 as
        // true.
        dest.writeInt(if (isSubscribed) 1 else 0)
        dest.writeInt(if (isFollowed) 1 else 0)
        dest.writeInt(if (isFixed) 1 else 0)
    }

    /**
     * The companion is named CREATOR because the Parcelable machinery looks the creator up under
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<Editor> {
        /**
         * readString can return null, so id falls back to an empty string; the other strings stay
         * nullable as declared.
         */
        override fun createFromParcel(source: Parcel): Editor = Editor(
            id = source.readString().orEmpty(),
            editorIndex = source.readInt(),
            name = source.readString(),
            imageUrl = source.readString(),
            description = source.readString(),
            subscriberCount = source.readInt(),
            collections = source.readString(),
            isSubscribed = source.readInt() == 1,
            isFollowed = source.readInt() == 1,
            isFixed = source.readInt() == 1,
        )

        override fun newArray(size: Int): Array<Editor?> = arrayOfNulls(size)
    }
}
