package common

import app.dto.ProductKind

/** The goods detail's stamp, kind and daily-sale period as the domain keeps them: as read. */
fun StampDto.toDomain(): StampDto = this

fun ProductKind?.toDomain(): ProductKind? = this

fun DailySalesPeriodDto.toDomain(): DailySalesPeriodDto = this
