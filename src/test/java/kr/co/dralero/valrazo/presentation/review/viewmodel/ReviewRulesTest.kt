/*
 * Checks review mapping and gallery rules under Robolectric, without starting a server. One test
 * maps a listed comment and a newly created comment to ReviewCommentEntity. The other builds
 * ReviewPhotoGalleryViewModel over an ApiService proxy that answers every call with null, walks
 * the filter steps from apply to commit, and checks the ReviewOrder default and its string values.
 */
package kr.co.dralero.valrazo.presentation.review.viewmodel

import ad.event.dto.CommentResponseDto
import app.dto2.ReviewCommentDto
import app.review.ReviewDto
import app.review.model.ReviewImage
import commentdata.ReviewCommentEntity
import kr.co.dralero.valrazo.presentation.review.ImageType
import model.ReviewOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules under the review detail and the photo gallery: comment mapping, gallery filters and orders. */
@RunWith(RobolectricTestRunner::class)
class ReviewRulesTest {

    @Test
    fun commentsKeepTheirWriterAndText() {
        val writer = ReviewDto.Writer(3, "서아", null, null, null, null)
        // The writer's id 3 and name are flattened into the entity next to the comment's own id,
        // text, flag and date.
        assertEquals(ReviewCommentEntity(7, "좋아요", 3, "서아", false, "2024-05-02"),
            ReviewCommentEntity.from(ReviewCommentDto(7, "좋아요", writer, false, "2024-05-02")))
        // the comment just added is the caller's; a missing text is empty
        assertEquals(ReviewCommentEntity(8, "", 3, "서아", true, null), ReviewCommentEntity.from(CommentResponseDto(8, null, writer)))
    }

    @Test
    fun galleryShowsTheCommittedPhotosOnly() {
        val viewModel = ReviewPhotoGalleryViewModel(
            kr.co.dralero.valrazo.domain.review.usecase.GetProductReviewImagesUseCase(
                java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(app.api.ApiService::class.java)) { _, _, _ -> null }
                    as app.api.ApiService))
        val photos = listOf(ReviewImage(101, 1, "a.png", 5), ReviewImage(301, 3, "b.png", 4))
        viewModel.applyFilters(photos)
        // applyFilters alone leaves the current images empty; they appear only after the type
        // filter is set and committed.
        assertTrue(viewModel.getCurrentImages().isEmpty()) // not committed yet
        viewModel.setImageTypeFilters(listOf(ImageType.ALL))
        viewModel.commitFilters()
        assertEquals(photos, viewModel.getCurrentImages())
        // The committed list is published to imageListLiveData as well.
        assertEquals(photos, viewModel.imageListLiveData.value)
        // without a product nothing is asked
        assertNull(viewModel.loadReviewImages(ImageType.defaultKey(), ReviewOrder.USEFUL.value, false).value)
        assertEquals(ReviewOrder.USEFUL, ReviewOrder.defaultOrder())
        assertEquals("useful" to "recent", ReviewOrder.USEFUL.value to ReviewOrder.TIME_LEGACY.value)
    }
}
