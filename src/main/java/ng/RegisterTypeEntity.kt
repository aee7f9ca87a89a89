package ng

/** The register type as the sign-up's domain layer names it (the constants of register.RegisterType). */
enum class RegisterTypeEntity {
    EMAIL, KAKAO, NAVER, GOOGLE, FACEBOOK
}
