package kr.co.dralero.valrazo.data.user

import androidx.paging.PagingSource
import kr.co.dralero.valrazo.data.user.datasource.UserPagingSource

/**
 * Every invoke returns the same held UserPagingSource instance.
 */
class PagingSourceProvider(val pagingSource: UserPagingSource) : () -> PagingSource<Int, Any> {
    override fun invoke(): PagingSource<Int, Any> {
        return pagingSource
    }
}
