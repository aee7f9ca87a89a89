package protocol.dailyusers

import hg.SimilarColorProductAdapter

/** Request body of the daily-user form. No caller fills a field yet. */
class DailyUserBody {
    companion object {
        fun from(body: SimilarColorProductAdapter) = DailyUserBody()
    }
}
