/*
 * Supplies the product screen's goods tab. The fragment gets a single lambda that builds
 * category-explore intents, and VIEW_MODELS registers suppliers for the tab's sections. All
 * suppliers capture one ApiService fetched when the bindings run. The notice, related-info and
 * image view models each wrap that API in their own GetProductGoodsPairUseCase. The special-price
 * section's use case is given a source that fails every request with an
 * UnsupportedOperationException.
 */
package kr.co.dralero.valrazo.application;

import android.content.Intent;

import app.api.ApiService;
import app.download.ImageDownloader;
import app.image.ImageSizeLoader;
import app.service.ApiProvider;
import image.GetImageSizeUseCase;
import io.reactivex.Single;
import kr.co.dralero.valrazo.domain.productdetail.usecase.GetProductDetailUseCase;
import kr.co.dralero.valrazo.domain.productdetail.usecase.GetProductGoodsPairUseCase;
import kr.co.dralero.valrazo.domain.ranking.RankingProductDetailUseCase;
import kr.co.dralero.valrazo.domain.shopping.usecase.GetBusinessInformationUseCase;
import kr.co.dralero.valrazo.domain.shopping.usecase.GetCommerceEventUseCase;
import kr.co.dralero.valrazo.domain.shopping.usecase.GetGoodsNoticeUseCase;
import kr.co.dralero.valrazo.domain.shopping.usecase.ProductDetailUseCase;
import kr.co.dralero.valrazo.domain.shopping.usecase.GetSpecialGoodsUseCase;
import kr.co.dralero.valrazo.domain.shopping.usecase.ProductImageSliceUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.presentation.category.category_explore.view.CategoryExploreActivity;
import kr.co.dralero.valrazo.presentation.category.category_explore.viewmodel.CategoryExploreViewModel;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventLogViewModel;
import kr.co.dralero.valrazo.productdetail.view.goods.ProductDetailTabGoodsFragment;
import kr.co.dralero.valrazo.productdetail.view.goods.ProductDetailTabGoodsFragmentInjector;
import kr.co.dralero.valrazo.productdetail.view.goods.ProductDetailTabGoodsFragmentMembersInjector;
import kr.co.dralero.valrazo.productdetail.viewmodel.BusinessInformationViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.EventViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.GoodsImageViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.IxroRelViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailTabViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.RelatedProductsViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductRankingViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductNoticeViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.RecommendViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.RecommendationsViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.SampleViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.SpecialPriceGoodsViewModel;
import repository.CommerceEventRepository;
import xf.GetRecommendationsUseCase;

/**
 * The product screen's goods tab, ProductDetailTabGoodsFragment: the goods' images and short notice, its
 * seller links and asks (product-goods-pair), the business information (contents/home/license), the related products it
 * recommends (RelatedProductsViewModel, products/{id}/related-products) and its product-suggestion shelf
 * (RecommendationsViewModel, recommendations/{inventory}).
 */
public final class ProductGoodsTabInjections {
    /**
     * Private constructor: the class only holds static bindings and the nested injector interface.
     */
    private ProductGoodsTabInjections() {
    }

    public interface GoodsTabFragments extends FragmentInjections, ProductDetailTabGoodsFragmentInjector {

        @Override
        default void injectFragment(ProductDetailTabGoodsFragment fragment) {
            // The lambda is the fragment's category-explore intent factory; it targets
            // CategoryExploreActivity directly rather than going through a link.
            ProductDetailTabGoodsFragmentMembersInjector.injectDependencies(fragment, (context, categoryCode, productAttributeId, purchasable) -> {
                Intent intent = new Intent(context, CategoryExploreActivity.class)
                        .putExtra(CategoryExploreViewModel.EXTRA_CATEGORY_ID, categoryCode)
                        .putExtra(CategoryExploreViewModel.EXTRA_PURCHASABLE, purchasable);
                // productAttributeId is a nullable Integer, and its extra is added only when it is
                // set, unboxed to int. For example, null yields only the category and purchasable
                // extras, while 12 also adds the attribute extra 12.
                return productAttributeId == null ? intent
                        : intent.putExtra(CategoryExploreViewModel.EXTRA_PRODUCT_ATTRIBUTE_ID, productAttributeId.intValue());
            });
        }
    }

    /**
     * The body runs each time these bindings are invoked; the suppliers inside run later, when
     * each one is called.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        // Looked up once per invocation and captured by every supplier below, whereas
        // ProductDetailScreenInjections looks the API up inside each supplier.
        ApiService api = component.api(ApiService.class);
        map.put(RelatedProductsViewModel.class, () -> new RelatedProductsViewModel(api));
        map.put(RecommendationsViewModel.class, () -> new RecommendationsViewModel(new GetRecommendationsUseCase(api)));
        map.put(ProductDetailTabViewModel.class, ProductDetailTabViewModel::new);
        map.put(EventLogViewModel.class, EventLogViewModel::new);
        // Each of these three view models gets its own GetProductGoodsPairUseCase over the same
        // API; they share no use case instance.
        map.put(ProductNoticeViewModel.class, () -> new ProductNoticeViewModel(new GetGoodsNoticeUseCase(new GetProductGoodsPairUseCase(api))));
        map.put(IxroRelViewModel.class, () -> new IxroRelViewModel(new ProductDetailUseCase(new GetProductGoodsPairUseCase(api))));
        // Besides the pair use case, the image slice use case also needs the component's context.
        map.put(GoodsImageViewModel.class,
                () -> new GoodsImageViewModel(new ProductImageSliceUseCase(new GetProductGoodsPairUseCase(api), component.context())));
        // GetBusinessInformationUseCase reads through an ApiProvider that wraps the shared API.
        map.put(BusinessInformationViewModel.class,
                () -> new BusinessInformationViewModel(new GetBusinessInformationUseCase(new ApiProvider(api))));
        // The tab's other sections, shared with the product screen, which does not load them yet.
        map.put(SampleViewModel.class, SampleViewModel::new);
        // Uses the same server domain as the product screen's detail use case, plus a ranking use
        // case on the same API.
        map.put(ProductRankingViewModel.class, () -> new ProductRankingViewModel(new GetProductDetailUseCase(api, ActivityInjectors.serverDomain()),
                new GetUserTokenUseCase(component.userRepository()), new RankingProductDetailUseCase(api)));
        // The event repository comes from EventInjections and is paired with the component's user
        // DAO.
        map.put(EventViewModel.class, () -> new EventViewModel(EventInjections.eventRepository(component), component.userDao()));
        // Image sizes are measured by a downloader that works in the context's cache directory.
        map.put(RecommendViewModel.class, () -> new RecommendViewModel(new GetCommerceEventUseCase(new CommerceEventRepository(api)),
                new GetImageSizeUseCase(new ImageSizeLoader(new ImageDownloader(component.context().getCacheDir())))));
        // Also the review & ingredient tab's: no endpoint of the app's API serves the special-price goods, so the section stays hidden.
        map.put(SpecialPriceGoodsViewModel.class, () -> new SpecialPriceGoodsViewModel(new GetSpecialGoodsUseCase(
                (type, offset, categoryId, limit) -> Single.error(new UnsupportedOperationException("no endpoint serves benefit goods")))));
    };
}
