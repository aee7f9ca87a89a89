package model

/** The answer to a written or modified review, as the write screen names it. */
typealias ReviewWriteResponse = yf.ReviewWriteResponse
