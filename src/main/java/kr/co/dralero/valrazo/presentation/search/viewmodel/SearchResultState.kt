/*
 * Models the search result screen as loading, empty, error, or success. Success carries totals for
 * goods, products and reviews, the items to show, and the isUserNeedToReview flag.
 */
package kr.co.dralero.valrazo.presentation.search.viewmodel

/** 검색 결과 상태 */
sealed interface SearchResultState {
  object LoadingState : SearchResultState
  object EmptyState : SearchResultState
  object ErrorState : SearchResultState
  /**
   * lists is typed List<Any>, so consumers must check each item's type themselves.
   */
  data class SuccessState(
      val goodsTotalCount: Int,
      val productsTotalCount: Int,
      val reviewsTotalCount: Int,
      val lists: List<Any>,
      val isUserNeedToReview: Boolean,
  ) : SearchResultState {
    override fun toString(): String =
        "Success(goodsTotalCount=$goodsTotalCount, productsTotalCount=$productsTotalCount, reviewsTotalCount=$reviewsTotalCount, lists=$lists, isUserNeedToReview=$isUserNeedToReview)"
  }
}
