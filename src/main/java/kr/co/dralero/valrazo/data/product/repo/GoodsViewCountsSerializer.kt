/*
 * Lets a DataStore keep GoodsViewCounts as Gson JSON text instead of protobuf bytes.
 */
package kr.co.dralero.valrazo.data.product.repo

import androidx.datastore.core.Serializer
import com.google.gson.Gson
import protocol.dailyusers.GoodsViewCounts
import java.io.InputStream
import java.io.OutputStream

/** goodsViewCounts.pb's contents, written as JSON; an empty file reads as no counts. */
object GoodsViewCountsSerializer : Serializer<GoodsViewCounts> {

    private val gson = Gson()

    override val defaultValue = GoodsViewCounts(emptyList())

    /**
     * Gson returns null for an empty stream, and the elvis operator maps that to the empty
     * default.
     */
    override suspend fun readFrom(input: InputStream): GoodsViewCounts =
        gson.fromJson(input.reader(), GoodsViewCounts::class.java) ?: defaultValue

    override suspend fun writeTo(t: GoodsViewCounts, output: OutputStream) {
        output.write(gson.toJson(t).toByteArray())
    }
}
