package kr.co.dralero.valrazo.presentation.category.category_tab.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.category.CategoryItemDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import menu.DividerSubMenuItem
import menu.HeaderSubMenuItem
import menu.MenuItem
import menu.PlainTextSubMenuItem
import menu.SubMenuItem

/**
 * The category tab (BottomCategoryScreen): the first-level categories of `categories` as menus, and
 * for each a header, its sub-categories and a divider as sub menus. A failed load leaves no menus,
 * which the screen shows as the error state with a retry.
 */
class CategoryViewModel(private val apiService: ApiService) : ViewModel() {

    data class UiState(
        val isLoading: Boolean = true,
        val menus: List<MenuItem> = emptyList(),
        val subMenuItems: List<SubMenuItem> = emptyList(),
    )

    /** A snackbar to show; [duration] keys it, so the same message shows again with a new value. */
    data class CustomSnackbarVisuals(val message: String, val actionLabel: String?, val duration: Long)

    private val _menuState = MutableStateFlow(UiState())
    val menuState: StateFlow<UiState> = _menuState

    private val _scrollTop = MutableStateFlow(0L)
    val scrollTop: StateFlow<Long> = _scrollTop

    private val _snackBar = MutableStateFlow<CustomSnackbarVisuals?>(null)
    val snackBar: StateFlow<CustomSnackbarVisuals?> = _snackBar

    fun dispatch(intent: ViewIntent) {
        when (intent) {
            ViewIntent.Refresh -> refresh()
        }
    }

    private fun refresh() {
        _menuState.value = _menuState.value.copy(isLoading = true)
        viewModelScope.launch {
            val categories = try {
                apiService.getCategories().data.orEmpty()
            } catch (e: Exception) {
                AppLogger.e(e)
                emptyList()
            }
            _menuState.value = toUiState(categories)
        }
    }

    companion object {
        /** Menus and sub menus of [categories]; a menu's id is the index of its header. */
        fun toUiState(categories: List<CategoryItemDto>): UiState {
            val menus = mutableListOf<MenuItem>()
            val subMenus = mutableListOf<SubMenuItem>()
            categories.forEachIndexed { index, category ->
                if (index > 0) subMenus.add(DividerSubMenuItem)
                menus.add(MenuItem(subMenus.size, category.name.orEmpty()))
                subMenus.add(HeaderSubMenuItem(category.name.orEmpty(), category.imageUrl))
                category.children.orEmpty().forEach { subMenus.add(PlainTextSubMenuItem(it.name.orEmpty())) }
            }
            return UiState(isLoading = false, menus = menus, subMenuItems = subMenus)
        }
    }
}
