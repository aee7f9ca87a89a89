package hg

/** What search/keyword finds of a term. No caller reads a field yet. */
class SearchKeywordResult
