/*
 * Lists a city's stores, optionally narrowed to one brand. initView binds the state view and
 * adapter, and initData calls loadAgencies. loadAgencies asks StoreApi for stores around the
 * cached location, or around the default city's point, then refills the shared agencies list and
 * switches the state view between loading, empty, content and error. Picking a brand in the
 * drop-down sets brandId and reloads, and the retry button reloads as well. AgencyAdapter reads
 * the same agencies list and opens a store's detail page when a row is tapped.
 */
package com.ralrarix.motorfans.cars;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.zenderen.android.framework.BaseActivity;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.common.MotorLinkView;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.map.StoreDetailActivity;
import com.ralrarix.motorfans.map.mvp.StoreApi;
import com.ralrarix.motorfans.modules.carbarn.pick.popup.SaleBrandPopupWin;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;
import com.ralrarix.motorfans.util.LocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The 经销商 page: the stores of the city, of the brand picked in the brand drop-down.
 */
public class MotorAgencyListActivity extends BaseActivity {

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or Android
     * rejects the call.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, MotorAgencyListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * initView, the listeners and showBrands all use these views, so they must be set before
     * initView runs.
     */
    RecyclerView rvAgency;
    CheckedTextView tvCity;
    FrameLayout layoutCity;
    CheckedTextView tvBrand;
    FrameLayout layoutBrand;
    LinearLayout layoutFilter;
    MotorLinkView vLinkView;
    FrameLayout vStateviewFL;
    FrameLayout vConditionFL;
    CheckedTextView vCategoryCT;
    LinearLayout vLinkLL;
    View vBlackView;
    ImageView vConditionFilterIV;

    /**
     * Created in initView. loadAgencies calls it right away, so initView has to run before the
     * first load.
     */
    StateView stateView;
    SaleBrandPopupWin brandPopupWin;
    /**
     * Shared with AgencyAdapter and refilled on each successful load.
     */
    final List<Agency> agencies = new ArrayList<>();
    /** The app keeps no city name, only the last fix: the city is the default one. */
    final LatAndLonEntity city = LatAndLonEntity.getDefaultCityInfo();
    /**
     * null until a brand is picked, so the first request sends no brand choice.
     */
    String brandId;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_motor_agency_list;
    }

    @Override
    protected void initView() {
        stateView = StateView.bind(vStateviewFL);
        tvCity.setText(city.city);
        rvAgency.setLayoutManager(new LinearLayoutManager(this));
        rvAgency.setAdapter(new AgencyAdapter());
    }

    @Override
    protected void initListener() {
        layoutBrand.setOnClickListener(v -> showBrands());
        stateView.setOnRetryClickListener(this::loadAgencies);
    }

    @Override
    protected void initData(Bundle data) {
        loadAgencies();
    }

    void loadAgencies() {
        // Prefers the last cached fix; with none, falls back to the default city's coordinates so
        // the request still has a point.
        LatLng latLng = LocationManager.getInstance().getLatestLatLngFromCache();
        if (latLng == null) latLng = city.convertToLatLng();
        stateView.showLoading();
        // Longitude is passed before latitude, each as a decimal string, for example "116.4" then
        // "39.9". The callbacks touch views, so they rely on the scheduler transformer to deliver
        // on the main thread.
        StoreApi.Factory.getInstance().getStoreList(city.city, brandId, String.valueOf(latLng.longitude), String.valueOf(latLng.latitude))
                .compose(RxSchedulers.applyFlowableIo())
                .subscribe(new CommonRetrofitSubscriber<List<Agency>>() {
                    @Override
                    public void onSuccess(List<Agency> data) {
                        // Clearing first makes a reload replace the rows rather than append to
                        // them. data must be non-null, because addAll throws NullPointerException
                        // on null.
                        agencies.clear();
                        agencies.addAll(data);
                        rvAgency.getAdapter().notifyDataSetChanged();
                        // The state is chosen after the notify call, so an empty result shows the
                        // empty view over a zero-row list.
                        if (agencies.isEmpty()) stateView.showEmpty();
                        else stateView.showContent();
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // The shared subscriber handling runs before this screen switches to its
                        // error view.
                        super.onFailure(e);
                        stateView.showError();
                    }
                });
    }

    /**
     * The popup is built once and reused, and the listeners set here stay for the activity's whole
     * life. Its height is half the screen; for example, a 1920-pixel screen gives a 960-pixel
     * popup.
     */
    private void showBrands() {
        if (brandPopupWin == null) {
            brandPopupWin = new SaleBrandPopupWin(this, ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDisplayMetrics().heightPixels / 2);
            // Dismisses the popup, shows the brand name, stores the id as a string (for example 12
            // becomes "12") and reloads with it.
            brandPopupWin.setOnBrandSelectedListener((popup, last, brand) -> {
                popup.dismiss();
                tvBrand.setText(brand.getBrandName());
                brandId = String.valueOf(brand.getBrandId());
                loadAgencies();
            });
            // Any dismissal unchecks the brand tab and hides the dim view, undoing what showBrands
            // sets before showing the popup.
            brandPopupWin.setOnDismissListener(() -> {
                tvBrand.setChecked(false);
                vBlackView.setVisibility(View.GONE);
            });
        }
        tvBrand.setChecked(true);
        vBlackView.setVisibility(View.VISIBLE);
        // Drops below the filter bar and hands the popup the city and province it is shown for.
        brandPopupWin.showAsDropDown(layoutFilter, city.city, city.province);
    }

    /** The condition and category filters show only their popup background. */
    void onConditionClick() {
        toggleBlackView();
    }

    void onCategoryClick() {
        toggleBlackView();
    }

    /**
     * Flips the dim view on each call, so two calls in a row show it and then hide it again.
     */
    private void toggleBlackView() {
        vBlackView.setVisibility(vBlackView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Applying as a dealer opens nothing. */
    void onAgencyApplyClick() {
    }

    /**
     * Reads agencies directly, so any change to that list must be followed by a notify call, as
     * loadAgencies does.
     */
    class AgencyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_motor_agency, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The holder caches no child views, so each bind looks them up again with
            // findViewById.
            Agency agency = agencies.get(position);
            View item = holder.itemView;
            ((TextView) item.findViewById(R.id.tv_agency_name)).setText(agency.getShopName());
            ((TextView) item.findViewById(R.id.tv_location)).setText(agency.getAddress());
            ((TextView) item.findViewById(R.id.tv_distance)).setText(String.format("%skm", agency.distance));
            // The lambda captures this bind's agency and opens its detail page with shopId as a
            // string.
            item.setOnClickListener(v -> StoreDetailActivity.newInstance(v.getContext(), String.valueOf(agency.shopId)));
        }

        @Override
        public int getItemCount() {
            return agencies.size();
        }
    }
}
