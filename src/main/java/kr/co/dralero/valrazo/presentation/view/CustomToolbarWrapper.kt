package kr.co.dralero.valrazo.presentation.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import app.intent.CategoryRepository
import app.intent.ContextOnlyIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.activity.ToolbarHost
import kr.co.dralero.valrazo.presentation.view.toolbar.CartBadgeView

/**
 * The frame around a screen's [toolbar]: title, a back or close button on the left and optional
 * items on the right (a text button, the cart, a close button). It is the toolbar's parent, so
 * BaseActivity finds it as the [ToolbarHost]: the left button runs the activity's back handling.
 * Its Hilt base injects the cart's intent ([contextOnlyIntentFactory]), which the cart item opens,
 * and the search entrance's ([categoryRepository]).
 */
class CustomToolbarWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : InjectableFrameLayout(context, attrs, 0), ToolbarHost {

    @Inject
    lateinit var contextOnlyIntentFactory: ContextOnlyIntentFactory

    @Inject
    lateinit var categoryRepository: CategoryRepository

    enum class ButtonType { BACK_BUTTON, CLOSE_BUTTON, FAQ }

    enum class ToolbarItem { CART, CLOSE }

    enum class ToolbarButton { CART, CLOSE }

    private var toolbarView: Toolbar? = null

    /** The toolbar: the one inflated inside this frame, or one made here. */
    @get:JvmName("toolbar")
    val toolbar: Toolbar
        get() = toolbarView ?: findToolbarChild() ?: Toolbar(context).also {
            toolbarView = it
            addView(it, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }

    private val titleView: TextView by lazy {
        TextView(context).apply {
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            toolbar.addView(this, Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    private val items = mutableMapOf<ToolbarItem, View>()
    private var rightTextButton: TextView? = null
    private var backPressedCallback: (() -> Unit)? = null

    /** Whether a back press from the left button is logged (SCREEN_BACK) by the screen. */
    var needsBackPressedLog: Boolean = true

    @set:JvmName("setTitleText")
    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    fun getToolbar(): Toolbar = toolbar

    private fun findToolbarChild(): Toolbar? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it is Toolbar }?.let { it as Toolbar }?.also { toolbarView = it }

    fun setTitle(title: CharSequence?) {
        this.title = title
    }

    fun setTitle(@StringRes titleRes: Int) {
        this.title = context.getString(titleRes)
    }

    /** Makes [activity]'s content this toolbar over [content], which takes the rest of the height. */
    fun setContentBelow(activity: Activity, content: View) {
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(this@CustomToolbarWrapper)
            addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
    }

    /** Shows the back button on the left; it runs the activity's back handling. */
    fun setupToolbar() {
        setLeftButton(ButtonType.BACK_BUTTON)
    }

    fun setup() = setupToolbar()

    fun setUp() = setupToolbar()

    fun setupNavigation() = setupToolbar()

    fun setNavigationButton() = setupToolbar()

    fun setNavigation() = setupToolbar()

    /** A screen's kind of toolbar; the toolbar looks the same in each here. */
    enum class ToolbarMode { SEARCH }

    fun setMode(mode: ToolbarMode) = Unit

    fun setDefaults() = setupToolbar()

    fun configure() = setupToolbar()

    fun setLeftButton(type: ButtonType) {
        toolbar.setNavigationIcon(
            if (type == ButtonType.CLOSE_BUTTON) android.R.drawable.ic_menu_close_clear_cancel
            else androidx.appcompat.R.drawable.abc_ic_ab_back_material
        )
        toolbar.setNavigationOnClickListener { backPressedCallback?.invoke() }
    }

    /** [type]'s button runs [onClick]: the FAQ one is a text button on the right, the others the left button. */
    fun setOnButtonClick(type: ButtonType, onClick: () -> Unit) {
        if (type == ButtonType.FAQ) setRightTextButton(context.getString(kr.co.dralero.valrazo.R.string.toolbar_faq)) { onClick() }
        else { setLeftButton(type); toolbar.setNavigationOnClickListener { onClick() } }
    }

    fun setButtonClickListener(type: ButtonType, onClick: () -> Unit) = setOnButtonClick(type, onClick)

    fun setBackButtonVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) setupToolbar() else toolbar.navigationIcon = null
    }

    /** A text button on the right. */
    fun setRightTextButton(
        text: CharSequence,
        @ColorInt color: Int = DEFAULT_TEXT_COLOR,
        textSizeSp: Float = DEFAULT_TEXT_SIZE,
        onClickListener: OnClickListener? = null,
    ) {
        val button = rightTextButton ?: TextView(context).also {
            rightTextButton = it
            toolbar.addView(it, Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        }
        button.text = text
        button.setTextColor(color)
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
        button.setOnClickListener(onClickListener)
        button.visibility = View.VISIBLE
    }

    fun setRightTextButton(
        @StringRes textRes: Int,
        @ColorInt color: Int = DEFAULT_TEXT_COLOR,
        textSizeSp: Float = DEFAULT_TEXT_SIZE,
        onClickListener: OnClickListener? = null,
    ) = setRightTextButton(context.getString(textRes), color, textSizeSp, onClickListener)

    /** The right text button's label, once [setRightTextButton] has added it. */
    fun setRightTextButtonText(@StringRes textRes: Int) {
        rightTextButton?.setText(textRes)
    }

    fun setRightTextButtonVisibility(visibility: Int) {
        rightTextButton?.visibility = visibility
    }

    /**
     * Adds [item] on the right; [onClick] runs when it is tapped (CART without one opens the cart, CLOSE without one
     * runs the back handling).
     */
    fun addItem(item: ToolbarItem, onClick: (() -> Unit)? = null): View {
        val view = items[item] ?: when (item) {
            ToolbarItem.CART -> CartBadgeView(context).apply { icon.setImageResource(android.R.drawable.ic_menu_agenda) }
            ToolbarItem.CLOSE -> ImageView(context).apply { setImageResource(android.R.drawable.ic_menu_close_clear_cancel) }
        }.also {
            items[item] = it
            toolbar.addView(it, Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        }
        view.setOnClickListener {
            onClick?.invoke() ?: when (item) {
                ToolbarItem.CART -> context.startActivity(contextOnlyIntentFactory.createIntent(context))
                ToolbarItem.CLOSE -> backPressedCallback?.invoke()
            }
        }
        view.visibility = View.VISIBLE
        return view
    }

    fun findItemView(item: ToolbarItem): View? = items[item]

    fun showButton(button: ToolbarButton) {
        addItem(button.toItem())
    }

    fun findButtonView(button: ToolbarButton): View? = findItemView(button.toItem())

    fun setButtonClickListener(button: ToolbarButton, onClick: () -> Unit) {
        addItem(button.toItem(), onClick)
    }

    private fun ToolbarButton.toItem() = if (this == ToolbarButton.CART) ToolbarItem.CART else ToolbarItem.CLOSE

    override fun handleBackPressed() = Unit

    override fun setBackPressedCallback(callback: () -> Unit) {
        backPressedCallback = callback
    }

    companion object {
        private val DEFAULT_TEXT_COLOR = Color.parseColor("#5e6666")
        private const val DEFAULT_TEXT_SIZE = 14f
    }
}
