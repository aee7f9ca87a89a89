package dto

import com.google.gson.annotations.SerializedName

/** One entry of a response list, holding its item. */
class ItemDto(@SerializedName("item") val item: ItemDto)
