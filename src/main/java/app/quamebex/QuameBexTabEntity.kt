/*
 * Every field has a default, so QuameBexTabEntity() gives a disabled tab with an empty id, no
 * brands and DEFAULT_TYPE animation.
 */
package app.quamebex

data class QuameBexTabEntity(
    val quameBexEnable: Boolean = false,
    val quameBexId: String = "",
    val brandIds: List<String> = emptyList(),
    val upperTabTitle: String = "",
    val upperTabAccentTitle: String? = null,
    val loadingImageUrl: String? = null,
    val animationType: AnimationType = AnimationType.DEFAULT_TYPE
)
