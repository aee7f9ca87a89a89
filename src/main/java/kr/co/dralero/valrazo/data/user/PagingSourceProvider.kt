package kr.co.dralero.valrazo.data.user

import androidx.paging.PagingSource
import kr.co.dralero.valrazo.data.user.datasource.UserPagingSource

/**
 * Each invoke returns the held UserPagingSource until it is invalidated, then a new one on the same service and size.
 */
class PagingSourceProvider(val pagingSource: UserPagingSource) : () -> PagingSource<Int, Any> {
    override fun invoke(): PagingSource<Int, Any> {
        return if (pagingSource.invalid) UserPagingSource(pagingSource.webService, pagingSource.pageSize) else pagingSource
    }
}
