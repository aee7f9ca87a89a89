/*
 * Registers a product as a cold Flow, so nothing runs until the flow is collected. On collection
 * it names each selected image by its position and uploads the images through the pre-signed URL
 * use case. It then sends the product fields to the repository, passing the upload's return value
 * as the file names, and waits for the repository's first result. A false result is thrown as an
 * IllegalStateException, so a collector sees either one true or an error.
 */
package kr.co.dralero.valrazo.domain.search.usecase

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kr.co.dralero.valrazo.domain.pre_signed_url.PreSignedUrlType
import kr.co.dralero.valrazo.domain.pre_signed_url.UploadImageWithPresignedUrlUseCase
import product.ProductRepository

class RegisterProductUseCase(
    private val uploadImageWithPreSignedUrlUseCase: UploadImageWithPresignedUrlUseCase,
    private val productRepository: ProductRepository,
) {

    fun registerProduct(
        brand: String,
        categoryCode: String,
        name: String,
        extraInfo: String,
        buyTime: String,
        files: List<Uri>,
    ): Flow<Boolean> {
        return flow {
            // One generated file name per selected image
            val originFileNames = buildList(files.size) {
                // Only the index is used, so three Uris give images_0.png, images_1.png and
                // images_2.png; an empty list gives no names, but the upload and the save are
                // still called.
                for ((index, _) in files.withIndex()) {
                    this += "images_$index.png"
                }
            }

            val fileNames =
                uploadImageWithPreSignedUrlUseCase.uploadImages(
                    originImageNames = originFileNames,
                    selectedImageUris = files,
                    type = PreSignedUrlType.PRODUCT_REQUEST_INGREDIENT_IMAGE,
                )

            // extraInfo is sent as the buy location and buyTime as the buy date; first() waits for
            // the repository flow's first value and throws NoSuchElementException if that flow
            // completes empty.
            val requestResult =
                productRepository.saveProductInfo(
                    brandName = brand,
                    categoryCode = categoryCode,
                    productName = name,
                    buyLocation = extraInfo,
                    buyDate = buyTime,
                    fileNames = fileNames,
                ).first()

            if (!requestResult) {
                throw IllegalStateException("Failed to post product registration")
            }

            emit(true)
        }
    }
}
