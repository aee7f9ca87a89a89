package signup

/** A yes/no answer of the profile questions. */
enum class Answer {
    ANSWER_YES, ANSWER_NO
}
