package kr.co.dralero.valrazo.data.user

import ua.ApplyResponseParser
import v8.p_2
import v8.t_2

private object ThrowableMessageMapper {

    // Fails with the server's error message when the failure carries a parsed response
    fun toMessageError(it: Throwable): t_2<Throwable> {
        val parse = ApplyResponseParser.parse(it)
        // An unparsed failure passes through unchanged; a parsed one becomes a new Throwable
        // holding only the message.
        return p_2.k(
            parse?.let { Throwable(it.error.message) } ?: it
        )
    }
}
