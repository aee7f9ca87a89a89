package model

/** A question of the FAQ list and its answer (HTML markup allowed). */
data class Faq(val question: String, val answer: String)
