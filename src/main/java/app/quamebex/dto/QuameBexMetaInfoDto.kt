/*
 * Gson reads a popup store's meta info into this data class and its nested classes, where every
 * field is nullable. toEntity then builds a QuameBexMetaInfoEntity. On the way it replaces missing
 * strings with "", missing numbers with 0 and missing flags with false. Each nested block is
 * turned into its matching entity type: ColorSet into QuameBexCustomColorSet, BoothMap and Booth
 * into BoothMapEntity and BoothsEntity, StampArea into StampAreaEntity, PrizeArea and Prize into
 * PrizeAreaEntity and PrizesEntity, and WelcomeTicketPopup into WelcomeTicketPopupEntity.
 * planningBanner is read straight into PlanningBanner and handed over unchanged.
 */
package app.quamebex.dto

import app.quamebex.BoothMapEntity
import app.quamebex.BoothsEntity
import app.quamebex.PlanningBanner
import app.quamebex.PrizeAreaEntity
import app.quamebex.PrizesEntity
import app.quamebex.QuameBexCustomColorSet
import app.quamebex.QuameBexMetaInfoEntity
import app.quamebex.StampAreaEntity
import app.quamebex.WelcomeTicketPopupEntity
import com.google.gson.annotations.SerializedName

/** A popup store as popup-stores/{id}/meta-info answers it; Gson leaves a missing field null. */
data class QuameBexMetaInfoDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("main_image_url") val mainImageUrl: String? = null,
    @SerializedName("start_datetime") val startDateTime: String? = null,
    @SerializedName("end_datetime") val endDateTime: String? = null,
    @SerializedName("custom_color_set") val customColorSet: ColorSet? = null,
    @SerializedName("booth_map") val boothMap: BoothMap? = null,
    @SerializedName("stamp_area") val stampArea: StampArea? = null,
    @SerializedName("prize_area") val prizeArea: PrizeArea? = null,
    @SerializedName("welcome_ticket_popup") val welcomeTicketPopup: WelcomeTicketPopup? = null,
    @SerializedName("planning_banner") val planningBanner: PlanningBanner? = null,
) {
    /**
     * Colours are held as strings, and toEntity passes them on still nullable.
     */
    data class ColorSet(
        @SerializedName("primary_color") val primaryColor: String? = null,
        @SerializedName("tertiary_color") val tertiaryColor: String? = null,
    )

    /**
     * A null booths list becomes an empty list in the entity, and a null title becomes "".
     */
    data class BoothMap(
        @SerializedName("title") val title: String? = null,
        @SerializedName("booths") val booths: List<Booth>? = null,
    )

    /**
     * Each booth carries its own stamp flag and stamp count, which toEntity defaults to false and
     * 0.
     */
    data class Booth(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("has_stamp") val hasStamp: Boolean? = null,
        @SerializedName("stamp_count") val stampCount: Int? = null,
        @SerializedName("icon_image_url") val iconImageUrl: String? = null,
        @SerializedName("landing_link") val landingLink: String? = null,
    )

    /**
     * A missing stamp count reaches the entity as 0.
     */
    data class StampArea(
        @SerializedName("stamp_image_url") val stampImageUrl: String? = null,
        @SerializedName("stamp_count") val stampCount: Int? = null,
    )

    /**
     * gachaTicketCount defaults to 0 in the entity, and a null prizes list becomes an empty one.
     */
    data class PrizeArea(
        @SerializedName("title") val title: String? = null,
        @SerializedName("gacha_box_image_url") val gachaBoxImageUrl: String? = null,
        @SerializedName("gacha_ticket_count") val gachaTicketCount: Int? = null,
        @SerializedName("prizes") val prizes: List<Prize>? = null,
    )

    /**
     * descriptions arrive as plain strings and are passed to PrizesEntity as is, with a null list
     * replaced by an empty one.
     */
    data class Prize(
        @SerializedName("name") val name: String? = null,
        @SerializedName("total_amount_text") val totalAmountText: String? = null,
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("descriptions") val descriptions: List<String>? = null,
    )

    /**
     * isViewedWelcomePopup is the same key that UpdateUserPropertyRequest sends as true.
     */
    data class WelcomeTicketPopup(
        @SerializedName("title") val title: String? = null,
        @SerializedName("welcome_ticket_image_url") val welcomeTicketImageUrl: String? = null,
        @SerializedName("is_viewed_welcome_popup") val isViewedWelcomePopup: Boolean? = null,
    )

    /**
     * Not every block is treated the same. customColorSet is always built, holding two nulls when
     * the block is missing, whereas welcomeTicketPopup stays null when its block is absent. For
     * example, a body holding only id "7" gives id "7", empty dates and image, a booth map with
     * title "" and no booths, a stamp area of "" and 0, a prize area of "", "", 0 and no prizes,
     * and a null popup.
     */
    fun toEntity(): QuameBexMetaInfoEntity = QuameBexMetaInfoEntity(
        id = id.orEmpty(),
        mainImageUrl = mainImageUrl.orEmpty(),
        startDateTime = startDateTime.orEmpty(),
        endDateTime = endDateTime.orEmpty(),
        customColorSet = QuameBexCustomColorSet(customColorSet?.primaryColor, customColorSet?.tertiaryColor),
        boothMap = BoothMapEntity(boothMap?.title.orEmpty(), boothMap?.booths.orEmpty().map {
            // The arguments are positional, in the order id, type, title, description, hasStamp,
            // stampCount, iconImageUrl, landingLink. Swapping two of the String arguments would
            // still compile, so this order must track BoothsEntity's constructor.
            BoothsEntity(it.id ?: 0, it.type.orEmpty(), it.title.orEmpty(), it.description.orEmpty(), it.hasStamp ?: false,
                it.stampCount ?: 0, it.iconImageUrl.orEmpty(), it.landingLink.orEmpty())
        }),
        stampArea = StampAreaEntity(stampArea?.stampImageUrl.orEmpty(), stampArea?.stampCount ?: 0),
        prizeArea = PrizeAreaEntity(prizeArea?.title.orEmpty(), prizeArea?.gachaBoxImageUrl.orEmpty(), prizeArea?.gachaTicketCount ?: 0,
            prizeArea?.prizes.orEmpty().map {
                // The order is name, total amount text, image URL, then descriptions. Three of
                // these are Strings, so a mix-up among them would not be caught at compile time.
                PrizesEntity(it.name.orEmpty(), it.totalAmountText.orEmpty(), it.imageUrl.orEmpty(), it.descriptions.orEmpty())
            }),
        welcomeTicketPopup = welcomeTicketPopup?.let {
            // A missing isViewedWelcomePopup flag reads as false, that is, not viewed.
            WelcomeTicketPopupEntity(it.title.orEmpty(), it.welcomeTicketImageUrl.orEmpty(), it.isViewedWelcomePopup ?: false)
        },
        planningBanner = planningBanner,
    )
}
