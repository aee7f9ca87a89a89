package td

/** Where a paged list stands: the offset of the last page asked for and the error it met, if any. */
data class PageState(val pagedPosition: Int, val error: Throwable?)
