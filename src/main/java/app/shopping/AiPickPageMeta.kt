package app.shopping

import com.google.gson.annotations.SerializedName

/** The meta block of daily-sales/ai-picks: the AI model that picked ([AiMeta]) and the page's [Pagination]. */
class AiPickPageMeta(
    @SerializedName("ai_meta") private val aiMeta: AiMeta? = null,
    @SerializedName("pagination") private val pagination: Pagination? = null,
) {
    fun getAiMeta(): AiMeta = aiMeta ?: AiMeta()

    fun getPagination(): Pagination? = pagination

    /** The picking model's variant ([getTitle]) and whether it is the reference model ([getDescription]). */
    class AiMeta(
        @SerializedName("type") private val type: String = "",
        @SerializedName("is_reference_model") private val isReferenceModel: Boolean = false,
    ) {
        fun getTitle(): String = type

        fun getDescription(): Boolean = isReferenceModel
    }

    class Pagination(@SerializedName("total_count") private val totalCount: Int = 0) {
        fun getTotalCount(): Int = totalCount
    }
}
