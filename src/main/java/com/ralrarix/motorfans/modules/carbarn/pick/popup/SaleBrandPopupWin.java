/*
 * Drop-down popup that lists the brands sold in a chosen city, grouped under letter headers, with
 * a side bar for jumping between letters. initView builds the Pandora data set, adapter and layout
 * manager, and initListener creates the scroll listener and wires the side bar; both must run
 * before a load or a jump, since refreshList and scrollToItem use what they create. showAsDropDown
 * triggers loadBrands, whose result is filtered, turned into list items, sorted, given section
 * headers and pushed into the data set. A tap on a brand row goes through updateSelectedBrand to
 * the registered listener.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenderen.android.framework.BasePopupWindow;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.base.vo.PinYinOrderBean;
import com.ralrarix.motorfans.common.ui.widget.SideBar;
import com.ralrarix.motorfans.entity.base.BrandEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.carbarn.source.CarportHomeApiManager;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.IViewHolder;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class SaleBrandPopupWin extends BasePopupWindow {

    private List<BrandEntity> brands;

    /**
     * City and province of the last load; showAsDropDown compares cityName with the new city to
     * decide whether to fetch again.
     */
    String cityName,provinceName;

    @BindView(R.id.motor_filter_popup_rv)
    RecyclerView recyclerView;

    @BindView(R.id.motor_filter_popup_tv_letter)
    TextView tvLetter;

    @BindView(R.id.motor_filter_popup_sidebar)
    SideBar sideBar;

    /**
     * initView binds a StateView onto this container, and the show* helpers switch it between the
     * loading, empty, error and content states.
     */
    @BindView(com.zenderen.base.R.id.container)
    FrameLayout vContainerFL;
    StateView stateView;

    /**
     * Backing list for the adapter; it holds both brand rows and section headers, all as
     * BrandListItem.
     */
    private PandoraRealRvDataSet<DataSet.Data> dataSet;
    private LinearLayoutManager layoutManager;

    public SaleBrandPopupWin(Context context, int width, int height) {
        super(context, null, width, height);
    }

    public void setOnBrandSelectedListener(OnBrandSelectedListener brandSelectedListener) {
        this.brandSelectedListener = brandSelectedListener;
    }

    private OnBrandSelectedListener brandSelectedListener;

    /**
     * Current selection; null until the first brand row is tapped.
     */
    private BrandVO selectedBrand;

    /**
     * Keeps the previous selection so the listener receives both the old and the new one; on the
     * first tap the old one is null.
     */
    private void updateSelectedBrand(BrandVO brandVO) {
        BrandVO last = selectedBrand;
        selectedBrand = brandVO;
        if (brandSelectedListener != null) {
            brandSelectedListener.onSelectBrand(this, last, selectedBrand);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_view_motor_filter_popup3;
    }

    @Override
    public void initView() {

        stateView = StateView.bind(vContainerFL);

        dataSet = new PandoraRealRvDataSet<>(Pandora.real());

        // Chooses a holder per BrandListItem from its type as a string: "0" gets a brand row, and
        // any other value, such as the 1 set on headers, gets a section header.
        dataSet.registerDVRelation(new DateVhMappingPool.DVRelation<BrandListItem>() {
            @Override
            public String subTypeToken(BrandListItem brandListItem) {
                return subTypeOf(brandListItem);
            }

            @Override
            public Class<BrandListItem> getDataClz() {
                return BrandListItem.class;
            }

            public String subTypeOf(BrandListItem item) {
                return String.valueOf(item.getType());
            }

            @Override
            public ViewHolderCreator getVhCreator(String subTypeToken) {
                // type 0: brand line, otherwise section header
                if (String.valueOf(0).equals(subTypeToken)) {
                    // Brand taps go through updateSelectedBrand so the previous selection is
                    // reported along with the new one.
                    return new LineBrandVH.Creator(new LineBrandVH.ItemInteract() {
                        @Override
                        public void onSelect(int position, BrandVO model) {
                            updateSelectedBrand(model);
                        }
                    });
                } else {
                    // Header rows get no interaction callback.
                    return new LineSectionVH.Creator(null);
                }
            }

            @Override
            public int one2N() {
                return 2;
            }
        });

        RvAdapter2 adapter = new RvAdapter2(dataSet);

        // Links the real data set to the adapter so later clearAllData and addAll calls reach the
        // visible list.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the popup first, then reloads only when the city differs from the last load. Reopening
     * for the same city keeps the current list and selection, and a change of province alone does
     * not reload.
     */
    public void showAsDropDown(View anchor, String cityName, String provinceName) {
        super.showAsDropDown(anchor);
        if (!cityName.equals(this.cityName)){
            this.cityName = cityName;
            this.provinceName = provinceName;
            loadBrands();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Created here because scrollToItem arms this listener for targets below the visible
        // range.
        scrollListener = new PendingScrollListener();
        recyclerView.addOnScrollListener(scrollListener);

        // Shows the touched letter in tvLetter and removes it when the side bar calls hide.
        sideBar.setDisplayWidget(new SideBar.DisplayWidget() {
            @Override
            public void show(int offset, CharSequence letter) {
                tvLetter.setText(letter);
                tvLetter.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                tvLetter.setVisibility(View.GONE);
            }
        });

        sideBar.setItemLookup(new SideBar.ItemLookup() {
            int selectedTextColor = ContextCompat.getColor(getContext(), R.color.cffffff);
            int normalTextColor = ContextCompat.getColor(getContext(), R.color.th1);
            int firstTextColor = ContextCompat.getColor(getContext(), R.color.ce5332c);

            int selectedBgColor = ContextCompat.getColor(getContext(), R.color.ce5332c);
            int firstBgColor = ContextCompat.getColor(getContext(), R.color.transparent);

            @Override
            public void decor(int position, CharSequence letter, boolean selected, SideBar.LookupDecorDelegate delegate) {
                // Entry 0 always gets the first-entry colors, even when selected. Other entries
                // get the cffffff text on a ce5332c background when selected, and otherwise only
                // the normal text color, with the background left unset.
                if (position == 0) { //the first one
                    delegate.setTextColor(firstTextColor);
                    delegate.setBackgroundColor(firstBgColor);
                } else
                    if (selected) {
                        delegate.setTextColor(selectedTextColor);
                        delegate.setBackgroundColor(selectedBgColor);
                    } else {
                        delegate.setTextColor(normalTextColor);
                    }
                delegate.setBgAntiAlias(true);
            }
        });

        sideBar.setOnTouchingLetterChangedListener(letter -> {
            onLetterChanged(letter);
        });
    }

    private void onLetterChanged(String letter) {
        // A letter that matches no section gives null, and nothing scrolls.
        Integer position = findPositionByLetter(letter);
        if (position != null) scrollToItem(position);
    }

    private Integer findPositionByLetter(String letter) {
        // Linear scan. Each section header comes before its brand rows and carries the same token,
        // so the header's index is the one returned.
        for (int i = 0; i < dataSet.getCount(); i++) {
            DataSet.Data dataByIndex = dataSet.getDataByIndex(i);
            if (dataByIndex instanceof BrandListItem) {
                if (TextUtils.equals(((BrandListItem) dataByIndex).getSectionKey(), letter)) return i;
            }
        }
        return null;
    }

    private void loadBrands() {

        showLoading();

        // Query parameters are the energy type fixed to "3" plus the city and province stored by
        // showAsDropDown.
        Map<String, String> options = new HashMap<>();
        options.put("brandEnergyType", "3");
        options.put("cityName",cityName);
        options.put("provinceName",provinceName);
        CarportHomeApiManager.getApi().queryAllBrandsWithType(options)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribe(new CommonRetrofitSubscriber<List<BrandEntity>>() {
                    @Override
                    public void onSuccess(List<BrandEntity> data) {
                        handleBrands(data);
                    }

                    // Keeps only brands whose isTradeValid is true. If none remain, the empty
                    // state is shown, and brands and the list keep their previous content.
                    public void handleBrands(List<BrandEntity> data) {
                        super.onSuccess(data);
                        List<BrandEntity> brandEntityList = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            BrandEntity entity = data.get(i);
                            if (entity.isTradeValid()) {
                                brandEntityList.add(entity);
                            }
                        }
                        if (brandEntityList.isEmpty()) {
                            //展示无数据页面
                            SaleBrandPopupWin.this.showEmpty();
                            return;
                        }
                        SaleBrandPopupWin.this.showContent();
                        // brands is replaced only on a non-empty result; refreshList reads it for
                        // both the side bar and the rows.
                        brands = brandEntityList;
                        refreshList();
                    }

                    @Override
                    public void onFailure(RetrofitException re) {
                        super.onFailure(re);
                        SaleBrandPopupWin.this.showError();
                    }
                });
    }

    private void refreshList() {
        // Clears first so each load replaces the rows instead of appending to them.
        dataSet.clearAllData();

        // Side bar letters are built from the unsorted brand list, so they appear in the order
        // they are first met there.
        sideBar.setAz(buildLetters(brands));

        List<BrandListItem> listItems = toListItems(brands);

        if (!Check.isListNullOrEmpty(listItems)) {
            // The sort must come before insertSectionHeaders. That method adds a header only when
            // the token differs from the previous row, so equal tokens have to be adjacent.
            PinYinOrderBean.sort(listItems);

            List<DataSet.Data> insertList = new ArrayList<>();

            insertList.addAll(insertSectionHeaders(listItems));

            dataSet.addAll(insertList);
        }
    }

    /**
     * Turns sorted rows into rows with headers. For example, tokens A, A, B become header A, row
     * A, row A, header B, row B. Headers are type 1 and wrap no brand. An empty input returns
     * null, which refreshList avoids by checking the list first.
     */
    private List<BrandListItem> insertSectionHeaders(List<BrandListItem> listItems) {
        List<BrandListItem> insertList = null;
        for (BrandListItem item : listItems) {
            if (insertList == null) {
                insertList = new ArrayList<>();

                BrandListItem header = new BrandListItem(null);
                header.setSectionToken(String.valueOf(item.getSectionToken()));
                header.setType(1);
                insertList.add(header);
                insertList.add(item);
                continue;
            }

            String section = String.valueOf(item.getSectionToken());
            // The last added entry is either a header or a row of the same section, so each run of
            // equal tokens gets exactly one header.
            if (!insertList.get(insertList.size() - 1).getSectionToken().equals(section)) {
                BrandListItem header = new BrandListItem(null);
                header.setSectionToken(String.valueOf(item.getSectionToken()));
                header.setType(1);
                insertList.add(header);
            }
            insertList.add(item);
        }

        return insertList;
    }

    private void showLoading() {
        if(stateView!=null){
            stateView.showLoading();
        }
    }

    private void showEmpty(){
        if(stateView!=null){
            stateView.showEmpty();
        }
    }

    private void showError(){
        if(stateView!=null){
            stateView.showError();
        }
        // The retry handler is registered when the error is shown, so pressing retry always starts
        // a fresh loadBrands.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadBrands();
            }
        });
    }

    private void showContent(){
        if(stateView!=null){
            stateView.showContent();
        }
    }

    private SideBar.LetterPlus[] buildLetters(List<BrandEntity> data) {
        // A null list gives an empty letter array.
        if (data == null) return new SideBar.LetterPlus[0];

        StringBuilder letterBuilder = new StringBuilder();
        // Removes duplicates by searching the joined string. For example, alphas "b", "a", "B"
        // give "B,A,", and split drops the trailing empty piece, leaving B and A.
        for (BrandEntity entity : data) {
            String alpha = entity.alpha.toUpperCase();
            if (!letterBuilder.toString().contains(alpha)) {
                letterBuilder.append(alpha).append(",");
            }
        }

        SideBar.LetterPlus[] result = SideBar.LetterPlus.of(letterBuilder.toString().split(","));
        if (result.length > 0) {
            // Only the first letter is flagged with setShow(true).
            result[0].setShow(true);
        }
        return result;
    }

    /**
     * Skips null entities and gives each row type 0. The section token is the first character of
     * alpha in upper case when it is A–Z, and "#" otherwise. For example, "h" gives "H", while "3"
     * or an empty alpha gives "#".
     */
    private static List<BrandListItem> toListItems(List<BrandEntity> data) {
        if (data == null) return null;

        List<BrandListItem> listItems = new ArrayList<>();

        String alpha;
        for (BrandEntity entity : data) {
            if (entity == null) continue;
            BrandListItem listItem = new BrandListItem(entity);
            listItem.setType(0);
            alpha = entity.alpha;
            if (!TextUtils.isEmpty(alpha)) {
                alpha = String.valueOf(alpha.toUpperCase().charAt(0));
            }

            if (!TextUtils.isEmpty(alpha) && alpha.matches("[A-Z]")) {
                listItem.setSectionToken(alpha);
            } else {
                listItem.setSectionToken("#");
            }

            listItems.add(listItem);
        }

        return listItems;
    }

    /**
     * Serves as both a brand row and a section header; headers wrap a null bean and differ only by
     * type and token.
     */
    private static class BrandListItem extends PinYinOrderBean<BrandEntity>
            implements BrandVO, SectionTokenOwner {

        @Override
        public void setToViewHolder(IViewHolder iViewHolder) {
            // The holder receives this item through setData, so a brand row and a header bind the
            // same way.
            bindTo((AbsViewHolder2) iViewHolder);
        }

        BrandListItem(BrandEntity brand) {
            super(brand);
        }

        @Override
        public String getBrandName() {
            return getBean().brandName;
        }

        @Override
        public String getBrandLogo() {
            return getBean().brandLogo;
        }

        @Override
        public String getKey() {
            return String.valueOf(getBean().brandId);
        }

        @Override
        public int getBrandId() {
            return getBean().brandId;
        }

        public void bindTo(AbsViewHolder2<DataSet.Data> viewHolder) {
            viewHolder.setData(this);
        }

        @Override
        public String getSectionKey() {
            return getSectionToken();
        }

        @Override
        public int getGroupIndex() {
            return 10;
        }
    }

    /**
     * Finishes a jump to a row that was below the screen. After scrollToPosition brings the row
     * into view, the next scroll callback shifts the list by that row's top so it sits at the top.
     */
    class PendingScrollListener extends RecyclerView.OnScrollListener {
        private int targetPosition;
        private boolean pending;

        public void setTargetPosition(int targetPosition) {
            this.targetPosition = targetPosition;
        }

        void setPending(boolean pending) {
            this.pending = pending;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (pending) {
                // Cleared before scrollBy so the scroll that this call causes does not repeat the
                // adjustment.
                pending = false;
                int firstVisiblePosition = SaleBrandPopupWin.this.layoutManager.findFirstVisibleItemPosition();
                int moveTo = targetPosition - firstVisiblePosition;
                // If the target is not among the attached children, no adjustment is made.
                if (moveTo >= 0 && moveTo < recyclerView.getChildCount()) {
                    recyclerView.scrollBy(0, recyclerView.getChildAt(moveTo).getTop());
                }
            }


        }
    }

    private PendingScrollListener scrollListener;

    /**
     * Handles three cases. With rows 10 to 20 visible, position 5 goes straight to
     * scrollToPosition. Position 13 is child 3, and the list scrolls by that child's top. Position
     * 30 is first brought into view, and the pending listener then aligns it.
     */
    private void scrollToItem(int position) {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        if (position <= firstVisiblePosition) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisiblePosition) {
            View targetView = recyclerView.getChildAt(position - firstVisiblePosition);
            int top = targetView.getTop();
            recyclerView.scrollBy(0, top);
        } else {
            scrollListener.setTargetPosition(position);
            scrollListener.setPending(true);

            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Called on each brand tap with this popup, the previous selection (null on the first tap) and
     * the new one.
     */
    public interface OnBrandSelectedListener {
        void onSelectBrand(PopupWindow filterPopupWindow,
                           BrandVO last,
                           BrandVO brand);
    }
}
