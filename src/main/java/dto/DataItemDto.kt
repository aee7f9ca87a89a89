package dto

import com.google.gson.annotations.SerializedName

/** One entry of a data list, holding its item. */
class DataItemDto(@SerializedName("item") val item: DataItemDto)
