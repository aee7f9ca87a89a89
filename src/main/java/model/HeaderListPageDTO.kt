package model

import app.award.AwardProductDto

/** A page of the award product list: its [header] (the award) and the winning products. */
class HeaderListPageDTO(private val header: Header, val products: List<AwardProductDto>) {

    fun header(): Header = header

    /** The award the page lists: its name, shown as the title. */
    class Header(private val title: String, val year: Int) {
        fun title(): String = title
    }
}
