package kr.co.dralero.valrazo.domain.mypage.model

/**
 * A row of the member's news feed. [itemId] / [parentId] name what it is about (e.g. a comment and its review),
 * [timestamp] is in milliseconds, [isNew] is true until read (a notice with content flips it on tap).
 */
data class MyNewsEntity(
    val type: MyNewsType,
    val itemId: Int,
    val parentId: Int,
    val title: String?,
    val content: String?,
    var isNew: Boolean,
    val timestamp: Long,
)
