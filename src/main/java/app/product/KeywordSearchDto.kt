package app.product

import com.google.gson.annotations.SerializedName

/** search/keywords: the keywords suggested for what the user typed. */
class KeywordSearchDto(@SerializedName("keywords") val keywords: List<String> = emptyList())
