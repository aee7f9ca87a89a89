/*
 * Describes three outcomes of loading a home recommendation: idle, success carrying a
 * Recommendation, or error.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel

import entity.Recommendation

sealed class HomeSkinTypeCategoryState {
    data object Idle : HomeSkinTypeCategoryState()
    data class Success(val recommendation: Recommendation) : HomeSkinTypeCategoryState()
    data object Error : HomeSkinTypeCategoryState()
}
