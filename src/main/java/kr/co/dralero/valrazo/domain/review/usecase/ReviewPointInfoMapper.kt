package kr.co.dralero.valrazo.domain.review.usecase

import app.review.ReviewGuideDto
import yf.ReviewPointInfo

/** The review guide as the write screen uses it; the guide's placeholders are the text fields' guides. */
internal fun ReviewGuideDto?.toPointInfo(): ReviewPointInfo = ReviewPointInfo(
    maxImageCount = this?.maxImageCount ?: 10,
    photoPoint = this?.photoPoint,
    textPoint = this?.point,
    shoppingPoint = null,
    minTextLength = this?.minLength ?: 20,
    guide = ReviewPointInfo.Guide(this?.goodPlaceholder, this?.badPlaceholder, null),
)
