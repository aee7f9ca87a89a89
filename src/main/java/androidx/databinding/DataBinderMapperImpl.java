package androidx.databinding;

import android.view.View;

/**
 * The app's map from layouts to their binding classes, which DataBindingUtil creates on first use (a Gradle build has
 * the data-binding compiler write it). Only the layouts the app inflates or binds through DataBindingUtil are listed;
 * for any other layout there is no binding (null).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == kr.co.dralero.valrazo.R.layout.layout_point_list_header) {
            return binding.ListHeaderPointBinding.bind(view);
        }
        if (layoutId == kr.co.dralero.valrazo.R.layout.activity_product_request) {
            return databinding.ActivityProductRequestBinding.bind(view);
        }
        if (layoutId == kr.co.dralero.valrazo.R.layout.activity_check_color_cosmetics) {
            return databinding.CheckColorCosmeticsBinding.bind(view);
        }
        if (layoutId == kr.co.dralero.valrazo.R.layout.popup_image) {
            return new app.binding.PopupImageBindingImpl(view);
        }
        if (layoutId == kr.co.dralero.valrazo.R.layout.activity_srch_product_ingredient_insert) {
            return new app.binding.SrchIngredientInsertBindingImpl(view);
        }
        if (layoutId == kr.co.dralero.valrazo.R.layout.item_event) {
            return binding.ItemEventBinding.bind(view);
        }
        if (layoutId == kr.co.dralero.valrazo.R.layout.activity_pigment_review_detail) {
            return databinding.ActivityPigmentReviewDetailBinding.bind(view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/item_event_0".equals(tag)) {
            return kr.co.dralero.valrazo.R.layout.item_event;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
