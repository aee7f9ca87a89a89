/*
 * Carries an in-progress signup user between Android components by flattening it into a Parcel,
 * and builds a registration request from it. writeToParcel writes the fields in a fixed order, and
 * the private Parcel constructor reads them back in exactly that order, so the two must change
 * together. Nested Option values are written inline, each list as a count followed by its options.
 */
package kr.co.dralero.valrazo.presentation.signup.model

import android.os.Parcel
import android.os.Parcelable
import register.RegisterType
import usermodel.RegisterUserRequest

/**
 * 현재 진행중인 회원가입 유저
 * [Parcelable]을 상속하고 있음
 */
data class SignupUser(
    val userId: String,
    val sessionId: String?,
    val email: String,
    val nickName: String?,
    val birthYear: Int,
    val gender: String,
    val registerType: RegisterType,
    val baby: Int?,
    val profileOptionIds: List<Int>,
    val skinTypes: List<Option>,
    val personalColors: List<Option>,
    val skinConcerns: List<Option>,
    val scalpConcerns: List<Option>,
    val healthConcerns: List<Option>
) : Parcelable {

    data class Option(
        val id: Int,
        val optionKey: String,
        val optionName: String
    ) : Parcelable {
        /**
         * Reads id, key and name in the order writeToParcel writes them; a null string here throws
         * through the non-null assertion.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeInt(id)
            writeString(optionKey)
            writeString(optionName)
        }

        override fun describeContents(): Int = 0

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where Android looks up a
             * Parcelable's creator.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<Option> {
                override fun createFromParcel(parcel: Parcel) = Option(parcel)

                override fun newArray(size: Int) = arrayOfNulls<Option>(size)
            }

            /**
             * 옵션 엔티티를 [Option]으로 변환
             */
            fun fromEntity(entity: af.UserProfile.OptionItem) = Option(
                id = entity.id,
                optionKey = entity.optionKey,
                optionName = entity.optionName
            )
        }
    }

    /**
     * Reads back in the exact order writeToParcel writes. sessionId and nickName may be null, so
     * they are read without assertion. baby reads a flag first and then reads the value only when
     * the flag is nonzero. Each list reads a count n, then maps the range 1..n: n = 0 gives an
     * empty range and reads nothing, while n = 3 reads three entries.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()!!,
        RegisterType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        (1..parcel.readInt()).map { parcel.readInt() },
        (1..parcel.readInt()).mapNotNull { Option.CREATOR?.createFromParcel(parcel) },
        (1..parcel.readInt()).mapNotNull { Option.CREATOR?.createFromParcel(parcel) },
        (1..parcel.readInt()).mapNotNull { Option.CREATOR?.createFromParcel(parcel) },
        (1..parcel.readInt()).mapNotNull { Option.CREATOR?.createFromParcel(parcel) },
        (1..parcel.readInt()).mapNotNull { Option.CREATOR?.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(userId)
        writeString(sessionId)
        writeString(email)
        writeString(nickName)
        writeInt(birthYear)
        writeString(gender)
        // Stored by enum name and restored with valueOf, which throws for a name the enum lacks.
        writeString(registerType.name)
        // A presence flag keeps null distinct from a stored zero; for example, baby = 0 writes 1
        // and then 0.
        if (baby == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(baby)
        }
        // The size prefix tells the reader how many elements follow.
        writeInt(profileOptionIds.size)
        profileOptionIds.forEach { writeInt(it) }
        writeInt(skinTypes.size)
        // Each option writes its own id, key and name inline, with no per-item null marker.
        skinTypes.forEach { it.writeToParcel(parcel, flags) }
        writeInt(personalColors.size)
        personalColors.forEach { it.writeToParcel(parcel, flags) }
        writeInt(skinConcerns.size)
        skinConcerns.forEach { it.writeToParcel(parcel, flags) }
        writeInt(scalpConcerns.size)
        scalpConcerns.forEach { it.writeToParcel(parcel, flags) }
        writeInt(healthConcerns.size)
        healthConcerns.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    fun toProfile(): RegisterUserRequest {
        // Walks profileOptionIds in order and keeps skin types whose id matches. For example, ids
        // [5, 2] against skin types with ids 2 and 7 yield only the name of option 2.
        val realSkinTypes = profileOptionIds.flatMap { optionId ->
            skinTypes.filter { it.id == optionId }
        }.map { it.optionName }

        // Falls back to an empty string when no selected id matches a skin type.
        val realSkinType = realSkinTypes.firstOrNull().orEmpty()

        return RegisterUserRequest(
            nickname = nickName,
            gender = gender,
            birthYear = birthYear,
            skinType = realSkinType
        )
    }

    /**
     * Naming the companion CREATOR makes it the Parcelable creator. Its fromEntity converts the id
     * to a string and maps registerType by enum name, so both enums need matching constant names.
     */
    companion object CREATOR : Parcelable.Creator<SignupUser> {
        override fun createFromParcel(parcel: Parcel) = SignupUser(parcel)

        override fun newArray(size: Int) = arrayOfNulls<SignupUser>(size)

        /**
         * 회원가입 유저 정보 Parcelable 변환
         */
        fun fromEntity(entity: ng.UserEntity, email: String, registerType: ng.RegisterTypeEntity) = SignupUser(
            userId = entity.id.toString(),
            sessionId = entity.sessionId,
            email = email,
            nickName = entity.profile.nickName,
            birthYear = entity.profile.birthYear,
            gender = entity.profile.gender,
            registerType = RegisterType.valueOf(registerType.name),
            baby = entity.profile.baby?.value,
            profileOptionIds = entity.profile.profileOptionIds,
            skinTypes = entity.profile.skinTypes.map { Option.fromEntity(it) },
            personalColors = entity.profile.personalColors.map { Option.fromEntity(it) },
            skinConcerns = entity.profile.skinConcerns.map { Option.fromEntity(it) },
            scalpConcerns = entity.profile.scalpConcerns.map { Option.fromEntity(it) },
            healthConcerns = entity.profile.healthConcerns.map { Option.fromEntity(it) }
        )
    }
}
