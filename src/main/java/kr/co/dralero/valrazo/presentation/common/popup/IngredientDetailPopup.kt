/*
 * Shows a full-screen popup with the details of one ingredient: its risk grade, skin-type
 * suitability and cosmedical marking, plus a favorite toggle. loadIngredient fetches the
 * ingredient, and showPopup stores it in item, inflates the binding, fills each section and shows
 * the window centred on the activity's decor view. Whether the ingredient is a favorite is queried
 * asynchronously after the popup is bound, and every change goes through setFavorite so the
 * binding and the field stay in step. Adding to favorites opens a cached FolderAddPopup; folder
 * creation, filing into a folder and removal are passed out through the constructor callbacks, and
 * favorite changes are passed to an optional listener.
 */
package kr.co.dralero.valrazo.presentation.common.popup

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat

import databinding.PopupIngredientDetailBinding

import folder.FolderItem

import kr.co.dralero.valrazo.data.db.AppDatabase
import kr.co.dralero.valrazo.data.ingredient.model.EwgLevel
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import user.UserRepositoryImpl
import kr.co.dralero.valrazo.presentation.activity.BaseActivity
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog

import user.User

import repository.IngredientRepository

import kr.co.dralero.valrazo.R

/**
 * The three function parameters are called back, not run here: onAddFolder goes to the folder
 * popup, onAddIngredientToFolder receives (folderId, ingredientId) when a folder is picked, and
 * onDeleteIngredient receives the ingredient id when a current favorite is tapped.
 */
class IngredientDetailPopup constructor(
    private val activity: Activity,
    private val ingredientRepository: IngredientRepository,
    private val userRepository: UserRepositoryImpl,
    private val onAddFolder: (String) -> Unit,
    private val onAddIngredientToFolder: (Int, Int) -> Unit,
    private val onDeleteIngredient: (Int) -> Unit
) : PopupWindow(activity) {
    /**
     * Read once, when the popup is constructed, through the database's user DAO; the query may
     * yield null.
     */
    private val folderDao: User? =
        AppDatabase.getInstance(activity).userDao().selectAnyOne()
    /**
     * Created on first use by showFolderPopup and then reused, so the folder list and its listener
     * survive repeated opens.
     */
    private var folderDialog: FolderAddPopup? = null
    private lateinit var item: Ingredient
    /**
     * Kept across showPopup calls, so a newly shown ingredient first shows the previous value
     * until the async favorite query replaces it.
     */
    private var favorite: Boolean = false
    private var listener: FavoriteChangeListener? = null
    lateinit var binding: PopupIngredientDetailBinding

    /**
     * Only the assignment of item in showPopup is done while holding this lock.
     */
    private val lock = Any()

    /**
     * Told after addToFavorites and removeFromFavorites run, with the current item and the new
     * state.
     */
    interface FavoriteChangeListener {
        fun onFavoriteChanged(ingredient: Ingredient, favorite: Boolean)
    }

    /**
     * Makes the window fill the screen and take focus, so outside touches and the back key reach
     * it, with the parsed color as a backdrop behind the content.
     */
    init {
        isFocusable = true
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // With ADJUST_RESIZE the window shrinks instead of being covered when the soft keyboard
        // opens.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#aa000000")))
    }

    fun setListener(listener: FavoriteChangeListener) {
        this.listener = listener
    }

    /**
     * Picks the text color of a skin-type line: GOOD and BAD use theme colors, and NONE a fixed
     * light gray.
     */
    enum class SkinTypeMark {
        GOOD, BAD, NONE
    }

    /**
     * One line in the skin-type section: the text is parsed as HTML in legacy mode, drawn at 13sp
     * and wraps its content.
     */
    inner class SkinTypeTextView(context: Context, htmlText: String, skinMark: SkinTypeMark) : AppCompatTextView(context) {

        init {
            text = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
            val color = when (skinMark) {
                SkinTypeMark.GOOD -> ContextCompat.getColor(context, R.color.primary90)
                SkinTypeMark.BAD -> ContextCompat.getColor(context, R.color.accent_1_1)
                SkinTypeMark.NONE -> Color.parseColor("#e6e6e6")
            }
            setTextColor(color)
            textSize = 13f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    object VisibilityUtil {
        @JvmStatic
        fun visibilityOf(visible: Boolean): Int {
            return if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Rebuilds the skin-type section from item.skinType and then picks the icon and title color
     * from what was added.
     */
    private fun bindSkinTypes() {

        with(binding) {
            val skinTypeIcon = skintypeIconPopupDicResult
            val skinContentSection = skintypeContentContainerPopupDicResult

            // Cleared first, so binding the popup again does not stack lines from an earlier
            // ingredient.
            skinContentSection.removeAllViews()

            var goodSkin = false
            var badSkin = false

            // Skin type codes: "g"/"b" (good/bad) followed by "o"/"d"/"s" (oily/dry/sensitive)
            val skinType = item.skinType.orEmpty()
            // Each of the three skin types is checked alone, and within a type a good code wins
            // over a bad one: "gobd" adds good-oily and avoid-dry lines, while "gobo" adds only
            // good-oily.
            if (skinType.matches(".*go.*".toRegex())) {
                skinContentSection.addView(
                    SkinTypeTextView(
                        activity,
                        String.format(
                            activity.getString(R.string.good_oily_skin),
                            item.skinRemarkG
                        ),
                        SkinTypeMark.GOOD
                    )
                )
                goodSkin = true
            } else if (skinType.matches(".*bo.*".toRegex())) {
                skinContentSection.addView(
                    SkinTypeTextView(
                        activity,
                        String.format(
                            activity.getString(R.string.avoid_oily_skin),
                            item.skinRemarkB
                        ),
                        SkinTypeMark.BAD
                    )
                )
                badSkin = true
            }

            // Good lines are formatted with skinRemarkG and bad lines with skinRemarkB, so every
            // line of one kind shares the same remark.
            if (skinType.matches(".*gd.*".toRegex())) {
                skinContentSection.addView(
                    SkinTypeTextView(
                        activity,
                        String.format(
                            activity.getString(R.string.good_dry_skin),
                            item.skinRemarkG
                        ),
                        SkinTypeMark.GOOD
                    )
                )
                goodSkin = true
            } else if (skinType.matches(".*bd.*".toRegex())) {
                skinContentSection.addView(
                    SkinTypeTextView(
                        activity,
                        String.format(
                            activity.getString(R.string.avoid_dry_skin),
                            item.skinRemarkB
                        ),
                        SkinTypeMark.BAD
                    )
                )
                badSkin = true
            }

            if (skinType.matches(".*gs.*".toRegex())) {
                skinContentSection.addView(
                    SkinTypeTextView(
                        activity,
                        String.format(
                            activity.getString(R.string.good_sensitivity_skin),
                            item.skinRemarkG
                        ),
                        SkinTypeMark.GOOD
                    )
                )
                goodSkin = true
            } else if (skinType.matches(".*bs.*".toRegex())) {
                skinContentSection.addView(
                    SkinTypeTextView(
                        activity,
                        String.format(
                            activity.getString(R.string.avoid_sensitivity_skin),
                            item.skinRemarkB
                        ),
                        SkinTypeMark.BAD
                    )
                )
                badSkin = true
            }

            // Four outcomes: no match (also a null or empty skinType) gives the none icon, a
            // "none" line and a muted title; both kinds give the both icon; otherwise the good or
            // bad icon. Every case with a match uses the gray3 title.
            if (!goodSkin && !badSkin) {
                skinTypeIcon.setImageResource(R.drawable.icon_skintype_none)
                skinContentSection.addView(
                    SkinTypeTextView(
                        activity,
                        activity.getString(R.string.none),
                        SkinTypeMark.NONE
                    )
                )
                skinTypeTitle.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.warm_gray_1
                    )
                )
            } else if (goodSkin && badSkin) {
                skinTypeIcon.setImageResource(R.drawable.icon_skintype_both)
                skinTypeTitle.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.gray3
                    )
                )
            } else if (goodSkin) {
                skinTypeIcon.setImageResource(R.drawable.icon_skintype_good)
                skinTypeTitle.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.gray3
                    )
                )
            } else if (badSkin) {
                skinTypeIcon.setImageResource(R.drawable.icon_skintype_bad)
                skinTypeTitle.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.gray3
                    )
                )
            }
        }
    }

    /**
     * Asynchronous: nothing is shown until the repository answers, and a failed call shows an
     * error dialog instead of the popup.
     */
    fun loadIngredient(ingredientId: Int) {

        ApiCallHelper.execute(
            rx.RxConverter.convert(ingredientRepository.getIngredient(ingredientId)),
            { ingredient: Ingredient? ->
                if (ingredient == null) {
                    // A null result is not treated as a failure: a toast appears and the popup
                    // stays hidden.
                    ToastUtils.showToast(
                        activity, "성분에 대한 정보가 누락되었어요 :(\n" +
                                "예시운영진에게 문의해주세요"
                    )
                } else {
                    showPopup(ingredient)
                }
            }
        ) {
            DialogBuilder(activity)
                .setMessage(activity.getString(R.string.data_receive_fail))
                .show()
        }
    }

    /**
     * The folder-pick listener reads item when a folder is chosen, not when the popup was built,
     * so the reused dialog files the ingredient shown at that moment.
     */
    private fun showFolderPopup() {

        // Casting activity to BaseActivity throws if the popup was built with another Activity
        // type.
        if (folderDialog == null) {
            folderDialog = FolderAddPopup(
                activity as BaseActivity,
                userRepository,
                onAddFolder
            )
            folderDialog?.setOnItemSelectedListener { _, _, folder ->
                onAddIngredientToFolder(
                    folder.folderId,
                    item.id
                )
            }
        }
        folderDialog?.show()
    }

    /**
     * Does nothing if the folder popup was never opened.
     */
    fun dismissFolderPopup() {
        if (folderDialog != null) {
            folderDialog?.dismiss()
        }
    }

    /**
     * Hands a newly created folder to the open folder popup; ignored if it was never created.
     */
    fun submitFolder(newFolder: FolderItem) {
        folderDialog?.submitFolder(newFolder)
    }

    /**
     * Requires showPopup to have run, since setFavorite writes to binding and the listener reads
     * item, both lateinit.
     */
    fun addToFavorites() {

        setFavorite(true)
        val logData = bundleOf("ui_name" to "ingredient_detail_popup_folder_item")
        EventTracker.logTypedEvent(
            activity,
            LogEvent.LogEventType.INGREDIENT_ADD_TO_FAVORITES,
            logData
        )
        val needLoginMsg = activity.getString(R.string.add_my_favorite_ingredient)
        ToastUtils.showToast(activity, needLoginMsg)
        // favorite is already true here, because setFavorite ran first.
        listener?.onFavoriteChanged(item, favorite)
    }

    /**
     * Sends no analytics event, unlike addToFavorites; it only updates the state, shows a toast
     * and notifies the listener.
     */
    fun removeFromFavorites() {

        setFavorite(false)
        val needLoginMsg = activity.getString(R.string.cancel_my_favorite)
        ToastUtils.showToast(activity, needLoginMsg)
        listener?.onFavoriteChanged(item, favorite)
    }

    /**
     * Inflates a new binding on every showPopup, so click listeners are attached again to the new
     * views each time.
     */
    private fun inflateContentView() {

        val layoutInflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = PopupIngredientDetailBinding.inflate(layoutInflater)

        binding.favoriteButton.setOnClickListener { v -> onFavoriteClick(v) }

        contentView = binding.root
        // A tap on the root view dismisses the popup.
        binding.root.setOnClickListener { v -> onBackgroundClick(v) }
    }

    // Loads whether the ingredient is already a favorite and updates the favorite state
    private fun deleteIngredient() {
        // With id 0 no query is made and favorite keeps its earlier value.
        if (item.id == 0) {
            return
        }

        // Shown over the popup while the favorite query runs; doFinally dismisses it on success
        // and on error alike.
        val loadingSpinnerDialog = LoadingSpinnerDialog.createAndShow(activity)

        // Results arrive on the main thread, so setFavorite can touch the binding; an error counts
        // as not a favorite.
        ApiCallHelper.execute(
            ingredientRepository.isFavoriteIngredient(item.id)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally { loadingSpinnerDialog.dismiss() },
            { isFavorite -> setFavorite(isFavorite) },
            { setFavorite(false) }
        )
    }

    /**
     * Codes "1", "2" and "3" all get the cosmedical text color; any other value, null included,
     * gets warm_gray_1.
     */
    private fun bindCosmedicalContent() {

        binding.apply {
            with(binding.cosmedicalContentPopupDicResult) {
                when (item.cosmedical) {
                    "1" -> setTextColor(ContextCompat.getColor(activity, R.color.cosmedical_text))
                    "2" -> setTextColor(ContextCompat.getColor(activity, R.color.cosmedical_text))
                    "3" -> setTextColor(ContextCompat.getColor(activity, R.color.cosmedical_text))
                    else -> setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.warm_gray_1
                        )
                    )
                }
            }
        }
    }

    /**
     * Title and content are colored apart but by the same rule, so the two stay muted together.
     */
    private fun bindCosmedical() {
        bindCosmedicalTitle()
        bindCosmedicalContent()
    }

    private fun bindCosmedicalTitle() {

        with(binding.cosmedicalTitlePopupDicResult) {

            when (item.cosmedical) {
                "1" -> setTextColor(ContextCompat.getColor(activity, R.color.warm_gray_6))
                "2" -> setTextColor(ContextCompat.getColor(activity, R.color.warm_gray_6))
                "3" -> setTextColor(ContextCompat.getColor(activity, R.color.warm_gray_6))
                else -> setTextColor(ContextCompat.getColor(activity, R.color.warm_gray_1))
            }
        }

    }

    /**
     * The favorite query starts first but finishes later; the other sections are bound at once.
     */
    private fun bindIngredientDetails() {
        deleteIngredient()
        bindEwgGrade()
        bindSkinTypes()
        bindCosmedical()
    }

    /**
     * For example, LOW gives the dangerous_grade label, a space and dangerous_low in warm_gray_5;
     * NONE gives only unregister_grade in a light gray.
     */
    private fun bindEwgGrade() {

        binding.ewgContentPopupDicResult.apply {
            val grade: String? = when (item.getEwgLevel()) {
                EwgLevel.LOW -> activity.getString(R.string.dangerous_low)
                EwgLevel.MODERATE -> activity.getString(R.string.dangerous_medium)
                EwgLevel.HIGH -> activity.getString(R.string.dangerous_high)
                EwgLevel.NONE -> null
            }

            text = if (grade == null) {
                activity.getString(R.string.unregister_grade)
            } else {
                activity.getString(R.string.dangerous_grade) + " " + grade
            }
            setTextColor(
                if (item.getEwgLevel() != EwgLevel.NONE) {
                    ContextCompat.getColor(activity, R.color.warm_gray_5)
                } else {
                    Color.parseColor("#e6e6e6")
                }
            )
        }

    }

    /**
     * item must be set before bindIngredientDetails, because every section reads it.
     */
    private fun showPopup(ingredient: Ingredient) {

        synchronized(lock) {
            this.item = ingredient
        }

        inflateContentView()
        // Written before the query answers, so the favorite button first shows the stored state.
        binding.favorite = favorite
        binding.ingredient = ingredient
        bindIngredientDetails()
        // Scrolls back to the top, since the view is newly inflated.
        binding.scrollView.fullScroll(View.FOCUS_UP)
        // Shown centred with no offset; because the window is MATCH_PARENT it covers the whole
        // activity.
        showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
    }

    /**
     * The one place that changes favorite, keeping the field and the binding's favorite value
     * equal.
     */
    private fun setFavorite(favorite: Boolean) {
        this.favorite = favorite
        binding.favorite = this.favorite
    }

    /**
     * The favorite flag is not changed here; for a favorite the id goes to onDeleteIngredient,
     * otherwise the folder picker opens.
     */
    private fun onFavoriteClick(v: View) {
        if (favorite) {
            val logData = bundleOf(
                "event_name_hint" to "ingredient_remove_from_favorites",
                "ui_name" to "ingredient_detail_popup_favorite_remove_btn"
            )

            EventTracker.logTypedEvent(activity, LogEvent.LogEventType.UI_CLICK, logData)
            onDeleteIngredient(item.id)
        } else {
            val logData =
                bundleOf("ui_name" to "ingredient_detail_popup_favorite_btn")
            EventTracker.logTypedEvent(activity, LogEvent.LogEventType.UI_CLICK, logData)
            showFolderPopup()
        }
    }

    /**
     * Closes the popup and leaves any open folder popup to dismissFolderPopup.
     */
    private fun onBackgroundClick(v: View) {
        dismiss()
    }
}
