package kr.co.dralero.valrazo.data.user

import ua.ApplyResponseParser
import io.reactivex.Single
import io.reactivex.SingleSource

private object ThrowableMessageMapper {

    // Fails with the server's error message when the failure carries a parsed response
    fun toMessageError(throwable: Throwable): SingleSource<Throwable> {
        val parse = ApplyResponseParser.parse(throwable)
        // An unparsed failure passes through unchanged; a parsed one becomes a new Throwable
        // holding only the message.
        return Single.error(
            parse?.let { Throwable(it.error.message) } ?: throwable
        )
    }
}
