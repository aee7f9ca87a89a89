package model

/** The outcome of renaming a favourite-product folder. */
sealed class ProductFolderResult {
    object Renamed : ProductFolderResult()
    class Failure(val throwable: Throwable) : ProductFolderResult()
}
