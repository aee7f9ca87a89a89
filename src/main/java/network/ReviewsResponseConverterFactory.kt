package network

import app.review.ReviewDto
import app.review.remote.ReviewsResponse
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import ua.ApplyResponse
import java.lang.reflect.Type

/**
 * Reads a review list answer (the envelope with a list of reviews in "data" and the total in
 * meta.pagination) as [ReviewsResponse.Success], for API methods that return ReviewsResponse.
 */
class ReviewsResponseConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        if (type != ReviewsResponse::class.java) {
            return null
        }
        val envelopeType = TypeToken.getParameterized(
            ApplyResponse::class.java,
            TypeToken.getParameterized(List::class.java, ReviewDto::class.java).type
        ).type
        val delegate = retrofit.nextResponseBodyConverter<ApplyResponse<List<ReviewDto>>>(this, envelopeType, annotations)
        return Converter<ResponseBody, ReviewsResponse> { body ->
            val envelope = delegate.convert(body)
            val reviews = envelope?.data.orEmpty()
            ReviewsResponse.Success(reviews, envelope?.meta?.pagination?.totalCount ?: reviews.size)
        }
    }
}
