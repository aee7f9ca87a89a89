package kr.co.dralero.valrazo.presentation.brand.view

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** Job 116: the app link valrazo.link://brand?id= opens the brand page with the stand-in's brand; an unknown id says so. */
@RunWith(RobolectricTestRunner::class)
class BrandActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun brandLinkOpensTheBrandPage() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://brand?id=2")
        assertTrue("$screen", screen is BrandActivity)
        val texts = AppStart.screenTexts(screen)
        // brand 2 of data.json and the categories of its two products
        assertTrue("$texts", listOf("토리든 (Torriden)", "제품 2개 · 즐겨찾기 980", "스킨케어>스킨/토너", "스킨케어>에센스/세럼").all { it in texts })
        assertFalse("$texts", "브랜드 정보를 찾을 수 없어요." in texts)
    }

    @Test
    fun unknownBrandSaysItIsNotFound() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://brand?id=999")
        assertTrue("$screen", screen is BrandActivity)
        assertTrue("${AppStart.screenTexts(screen)}", "브랜드 정보를 찾을 수 없어요." in AppStart.screenTexts(screen))
    }
}
