package categories

/** Category codes are name paths ("스킨케어>크림"): their tokens and the groups their first token names. */
object CategoryCodes {
    fun split(code: String): List<String> = code.split(">").map { it.trim() }

    fun isBabyCategory(token: String): Boolean = token == "베이비&임산부"

    fun isMaleCategory(token: String): Boolean = token == "남성"
}
