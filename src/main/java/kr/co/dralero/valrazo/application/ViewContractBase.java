/*
 * Empty abstract class that collects the fragment-level Hilt contracts and many per-screen
 * injector interfaces into one type. It has no members of its own, so its whole surface is the
 * union of what those interfaces declare. Implementing FragmentComponent and GeneratedComponent
 * places it in Hilt's fragment-scoped component. The FragmentEntryPoint lets Hilt reach the
 * default ViewModel factory for fragments. The view-with-fragment builder entry point lets views
 * created inside a fragment build their own component. Injectors named in the implements clause
 * join this shared surface. Dropping one removes that type's members from every holder of this
 * class.
 */
package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.presentation.award.view.AwardHistoryFragmentInjector;
import kr.co.dralero.valrazo.presentation.award.view.AwardProductFragmentInjector;
import kr.co.dralero.valrazo.presentation.award.view.AwardRankingFragmentInjector;
import kr.co.dralero.valrazo.presentation.dealevent.view.DealEventFragmentInjector;
import kr.co.dralero.valrazo.presentation.event.view.EventFragmentInjector;
import kr.co.dralero.valrazo.presentation.home.view.HomeTodaySpecialPriceFragmentInjector;
import kr.co.dralero.valrazo.presentation.home.view.HomeFragmentInjector;
import kr.co.dralero.valrazo.presentation.home.view.HomeNowPopularProductFragmentInjector;
import kr.co.dralero.valrazo.presentation.home.view.HomeExclusiveRecommendationSectionFragmentInjector;
import kr.co.dralero.valrazo.presentation.home.view.HomeRecentlyProductIngredientSimilarFragmentInjector;
import kr.co.dralero.valrazo.presentation.home.view.HomeSkinTypeCategorySectionInjector;
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view.PigmentReviewFragmentInjector;
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view.PigmentReviewProductFragmentInjector;
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view.PigmentReviewSheetFragmentInjector;
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view.PigmentReviewWriteFragmentInjector;
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view.PigmentReviewListFragmentInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.PrivacyFragmentInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.TermsFragmentInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.BottomSheetFragmentInjector;
import kr.co.dralero.valrazo.presentation.sign.signin.view.SignInSheetFragmentInjector;
import kr.co.dralero.valrazo.presentation.sign.signup.view.NicknameSignUpFragmentInjector;
import kr.co.dralero.valrazo.presentation.sign.signup.view.ScalpSignUpFragmentInjector;
import kr.co.dralero.valrazo.presentation.sign.signup.view.GenderSignUpFragmentInjector;
import kr.co.dralero.valrazo.presentation.sign.signup.view.ThirdPartySignUpFragmentInjector;
import kr.co.dralero.valrazo.productdetail.view.FragmentInjector;
import kr.co.dralero.valrazo.productdetail.view.ProductAdditionalInfoFragmentInjector;
import kr.co.dralero.valrazo.productdetail.view.RelatedGoodsFragmentInjector;
import kr.co.dralero.valrazo.productdetail.view.SampleGoodsReviewFragmentInjector;
import kr.co.dralero.valrazo.search.ScrapReviewFragmentInjector;
import kr.co.dralero.valrazo.search.SearchProductRecommendFragmentInjector;
import kr.co.dralero.valrazo.search.view.TextSearchResultFragmentInjector;
import kr.co.dralero.valrazo.search.view.TextSearchResultProductFragmentInjector;
import kr.co.dralero.valrazo.search.view.TextSearchResultReviewFragmentInjector;
import kr.co.dralero.valrazo.search.view.TextSearchResultShoppingFragmentInjector;
import kr.co.dralero.valrazo.search.view.TextSearchResultAllFragmentInjector;

/**
 * Because the class is abstract, it never has to implement the inherited abstract methods itself;
 * any concrete subclass must. Java rejects an implements clause that lists the same interface
 * twice, so check both the imports and the fully qualified names before adding an injector.
 * Imported and fully qualified names resolve to the same type, and their order in the list does
 * not matter. The simple name FragmentInjector is imported from the product detail view package,
 * so another type with that simple name must be written fully qualified. Two listed interfaces
 * that declare the same method signature with different return types will not compile together.
 */
public abstract class ViewContractBase implements dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent,
        kr.co.dralero.valrazo.ingredient.view.IngredientDetailPurposeGroupFragmentInjector,
        kr.co.dralero.valrazo.ingredient.view.IngredientDetailSafetyFragmentInjector,
        kr.co.dralero.valrazo.ingredient.view.IngredientDetailSkinTypeFragmentInjector,
        kr.co.dralero.valrazo.quamebex.view.QuameBexFragmentInjector,
        kr.co.dralero.valrazo.quamebex.view.QuameBexListFragmentInjector,
        kr.co.dralero.valrazo.presentation.award.view.AwardBannerFragmentInjector,
        kr.co.dralero.valrazo.presentation.award.view.AwardCategoryFragmentInjector,
        kr.co.dralero.valrazo.presentation.award.view.AwardDetailFragmentInjector,
        kr.co.dralero.valrazo.presentation.award.view.AwardFragmentInjector, AwardHistoryFragmentInjector,
        AwardProductFragmentInjector, AwardRankingFragmentInjector,
        kr.co.dralero.valrazo.presentation.category.category_tab.view.CategoryTabFragmentInjector,
        DealEventFragmentInjector, kr.co.dralero.valrazo.presentation.dev.DevFragmentInjector,
        kr.co.dralero.valrazo.presentation.event.BottomEventBenefitFragmentInjector, EventFragmentInjector,
        kr.co.dralero.valrazo.presentation.firstpurchasedeal.FloatingBandBannerInjector,
        kr.co.dralero.valrazo.presentation.firstpurchasedeal.GoodsDetailEntranceInjector,
        kr.co.dralero.valrazo.presentation.firstpurchasedeal.GoodsGuideInjector,
        kr.co.dralero.valrazo.presentation.firstpurchasedeal.HomeEntranceInjector,
        kr.co.dralero.valrazo.presentation.firstpurchasedeal.OtherGoodsListInjector,
        kr.co.dralero.valrazo.presentation.home.view.BottomHomeFragmentInjector, HomeFragmentInjector,
        HomeNowPopularProductFragmentInjector, HomeExclusiveRecommendationSectionFragmentInjector,
        HomeRecentlyProductIngredientSimilarFragmentInjector,
        kr.co.dralero.valrazo.presentation.home.view.HomeRecommendationSectionFragmentInjector,
        HomeSkinTypeCategorySectionInjector, HomeTodaySpecialPriceFragmentInjector,
        kr.co.dralero.valrazo.presentation.inner_beauty.compare.view.FoodCompareSheetInjector,
        kr.co.dralero.valrazo.presentation.make_up.inmypouch.view.InMyPouchDetailFragmentInjector,
        kr.co.dralero.valrazo.presentation.make_up.inmypouch.view.InMyPouchFragmentInjector,
        kr.co.dralero.valrazo.presentation.make_up.inmypouch.view.InMyPouchListFragmentInjector,
        kr.co.dralero.valrazo.presentation.make_up.makeup_collection.view.MakeupCollectionFragmentInjector,
        kr.co.dralero.valrazo.presentation.make_up.pigment_review.view.PigmentReviewColorFragmentInjector,
        kr.co.dralero.valrazo.presentation.make_up.pigment_review.view.PigmentReviewDetailFragmentInjector,
        kr.co.dralero.valrazo.presentation.make_up.pigment_review.view.PigmentReviewFilterFragmentInjector,
        PigmentReviewFragmentInjector,
        kr.co.dralero.valrazo.presentation.make_up.pigment_review.view.PigmentReviewImageFragmentInjector,
        PigmentReviewListFragmentInjector, PigmentReviewProductFragmentInjector, PigmentReviewSheetFragmentInjector,
        PigmentReviewWriteFragmentInjector,
        kr.co.dralero.valrazo.presentation.make_up.selectskintone.view.SelectSkinToneFragmentInjector,
        kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteIngredientLeafListComponent,
        kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteIngredientNodeListComponent,
        kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteProductLeafListComponent,
        kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteProductNodeListComponent,
        BottomSheetFragmentInjector, PrivacyFragmentInjector, TermsFragmentInjector,
        kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.MyPageActivityFragmentInjector,
        kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.MyPageFragmentInjector,
        kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.MyPageMenuFragmentInjector,
        kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.MyPageProfileFragmentInjector,
        kr.co.dralero.valrazo.presentation.productdetail.view.ProductDetailBottomSheetInjector,
        kr.co.dralero.valrazo.presentation.ranking.rankingcompose.RankingBottomSheetInjector,
        kr.co.dralero.valrazo.presentation.ranking.rankingcompose.RankingFragmentInjector,
        kr.co.dralero.valrazo.presentation.review.view.ReviewFragmentInjector,
        kr.co.dralero.valrazo.presentation.search.view.SearchBottomSheetInjector,
        kr.co.dralero.valrazo.presentation.search.view.SearchFilterSheetInjector,
        kr.co.dralero.valrazo.presentation.shopping.view.BottomShoppingFragmentInjector,
        kr.co.dralero.valrazo.presentation.shopping.view.ShoppingHomeFragmentInjector,
        kr.co.dralero.valrazo.presentation.sign.signin.view.SignInFragmentInjector,
        SignInSheetFragmentInjector, kr.co.dralero.valrazo.presentation.sign.signup.view.EmailSignUpFragmentInjector,
        GenderSignUpFragmentInjector, NicknameSignUpFragmentInjector,
        kr.co.dralero.valrazo.presentation.sign.signup.view.BottomSheetSignUpFragmentInjector,
        ScalpSignUpFragmentInjector,
        kr.co.dralero.valrazo.presentation.sign.signup.view.SkinSignUpFragmentInjector,
        ThirdPartySignUpFragmentInjector, kr.co.dralero.valrazo.productdetail.pigment.PigmentFragmentInjector,
        kr.co.dralero.valrazo.productdetail.pigment.view.PigmentColorFragmentInjector,
        kr.co.dralero.valrazo.productdetail.pigment.view.PigmentDetailFragmentInjector,
        kr.co.dralero.valrazo.productdetail.pigment.view.PigmentListFragmentInjector,
        kr.co.dralero.valrazo.productdetail.view.TrySampleCategoryFragmentInjector,
        kr.co.dralero.valrazo.productdetail.view.FoodAdditionalInfoFragmentInjector,
        kr.co.dralero.valrazo.productdetail.view.FunctionalMaterialFragmentInjector,
        kr.co.dralero.valrazo.productdetail.view.GoodsAdditionalInfoFragmentInjector,
        kr.co.dralero.valrazo.productdetail.view.GoodsCTAFragmentInjector,
        kr.co.dralero.valrazo.productdetail.view.GoodsPriceInfoFragmentInjector,
        kr.co.dralero.valrazo.productdetail.view.ProductActionFragmentInjector, ProductAdditionalInfoFragmentInjector,
        kr.co.dralero.valrazo.productdetail.view.TrySampleGoodsInjector,
        kr.co.dralero.valrazo.productdetail.view.ProductCTAFragmentInjector,
        kr.co.dralero.valrazo.productdetail.view.ProductSummaryFragmentInjector, FragmentInjector,
        RelatedGoodsFragmentInjector, kr.co.dralero.valrazo.productdetail.view.ProductDetailInjector,
        SampleGoodsReviewFragmentInjector,
        kr.co.dralero.valrazo.productdetail.view.TrySampleCategoryFragmentInjectorV2,
        kr.co.dralero.valrazo.productdetail.view.TrySampleGoodsFragmentInjector,
        kr.co.dralero.valrazo.productdetail.view.goods.ProductDetailTabGoodsFragmentInjector,
        kr.co.dralero.valrazo.productdetail.view.review.ProductDetailTabReviewIngredientFragmentInjector,
        kr.co.dralero.valrazo.productdetail.view.review.ingredient.IngredientFragmentInjector,
        kr.co.dralero.valrazo.productdetail.view.review.ingredient.IngredientItemInjector,
        kr.co.dralero.valrazo.productdetail.view.review.recommendBanner.ReviewRecommendBannerFragmentInjector,
        kr.co.dralero.valrazo.productdetail.view.review.reviewList.ReviewListFragmentInjector,
        kr.co.dralero.valrazo.productdetail.view.review.reviewTopic.ReviewTopicFragmentInjector,
        kr.co.dralero.valrazo.productdetail.view.review.selectedReviewProduct.SelectedReviewProductFragmentInjector,
        kr.co.dralero.valrazo.sample.view.home.SampleFragmentGeneratedInjector,
        kr.co.dralero.valrazo.sample.view.home.HomeSampleSectionFragment_GeneratedInjector,
        kr.co.dralero.valrazo.search.IngredientDictionaryEntranceFragmentInjector,
        kr.co.dralero.valrazo.search.IngredientSearchResultFragmentInjector,
        kr.co.dralero.valrazo.search.ProductHistoryFragmentInjector, ScrapReviewFragmentInjector,
        SearchProductRecommendFragmentInjector,
        kr.co.dralero.valrazo.search.view.SearchProductAutocompleteFragmentInjector,
        kr.co.dralero.valrazo.search.view.SearchProductEntranceFragmentInjector,
        kr.co.dralero.valrazo.search.view.SearchProductRecentlyViewedFragmentInjector,
        TextSearchResultAllFragmentInjector, TextSearchResultFragmentInjector, TextSearchResultProductFragmentInjector,
        TextSearchResultReviewFragmentInjector, TextSearchResultShoppingFragmentInjector {
}
