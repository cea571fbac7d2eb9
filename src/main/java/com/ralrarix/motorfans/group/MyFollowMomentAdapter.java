/*
 * Supplies the rows of a list view with mixed items: posts as MotionEntity, a
 * people-recommendation header, a topic-recommendation header, and two families of ad items.
 * getItemViewType maps each item to one of 19 type codes by its class, and for posts by picture
 * count. getView first tries getMotionView for the ten post types, then routes headers and ads to
 * their own builders. Each builder reuses convertView when its tags show it was built for the same
 * kind, otherwise it creates a new view, then binds the item at that position. The ad builders
 * need fakeRecyclerViewOwner, which getView creates on its first call, and groupEvent is passed
 * into every post view and follow button.
 */
package com.ralrarix.motorfans.group;

import listener.TopicImageClickListener;
import listener.PeopleItemClickListener;
import listener.RecommendChangeClickListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.FakeRecyclerViewOwner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenderen.android.log.Logger;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.mob.vh.MobAdVH2;
import com.ralrarix.motorfans.ad.mob.vh.MobAdVOImpl;
import com.ralrarix.motorfans.ad.mtg.vh.AbsMtgAdVH2;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdBigVH2;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdLeftVH2;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdRightVH2;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdVOImpl;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;
import com.ralrarix.motorfans.common.ui.widget.CustomerHorizonScrollview;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.shorttopic.FollowMomentEntity;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicPeopleRecEntity;
import com.ralrarix.motorfans.modules.global.glide.transformations.BlurTransformation;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.view.FollowView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items live in the inherited mDataList as plain Objects, and their kind is told only by the
 * instanceof tests in getItemViewType, so an object of any other class is typed TYPE_UNKNOWN.
 */
public class MyFollowMomentAdapter extends BasePtrLoadMoreListAdapter<Object> {
    /**
     * Codes 0 to 9 are the picture counts of a post, with 9 covering nine or more; codes 10 to 18
     * are headers, the unknown fallback and ads, so every code stays below getViewTypeCount.
     */
    public static final int TYPE_PHOTO_0 = 0;
    public static final int TYPE_PHOTO_1 = 1;
    public static final int TYPE_PHOTO_2 = 2;
    public static final int TYPE_PHOTO_3 = 3;
    public static final int TYPE_PHOTO_4 = 4;
    public static final int TYPE_PHOTO_5 = 5;
    public static final int TYPE_PHOTO_6 = 6;
    public static final int TYPE_PHOTO_7 = 7;
    public static final int TYPE_PHOTO_8 = 8;
    public static final int TYPE_PHOTO_9_OR_MORE = 9;
    public static final int TYPE_PEOPLE_RECOMMEND = 10;
    public static final int TYPE_RECOMMEND_TOPIC = 11;    //话题推荐
    public static final int TYPE_UNKNOWN  = 12;
    public static final int TYPE_MTG_AD_BIG  = 13;
    public static final int TYPE_MTG_AD_LEFT  = 14;
    public static final int TYPE_MTG_AD_RIGHT  = 15;
    public static final int TYPE_MOB_AD  = 16;
    public static final int TYPE_MOB_AD_LEFT  = 17;
    public static final int TYPE_MOB_AD_RIGHT  = 18;

    /**
     * Stands in for the RecyclerView that the ad view holders expect.
     */
    public FakeRecyclerViewOwner fakeRecyclerViewOwner;

    public MyFollowMomentAdapter() {
    }

    public MyFollowMomentAdapter(GroupEvent groupEvent) {
        this.groupEvent = groupEvent;
    }

    /**
     * Static accessor for the adapter's groupEvent; it returns null when the adapter was built
     * with the no-argument constructor and the field was never set.
     */
    public static GroupEvent getGroupEvent(MyFollowMomentAdapter adapter) {
        return adapter.groupEvent;
    }

    @Override
    public Object getItem(int position) {
        // Reads straight from the inherited mDataList with no bounds check of its own.
        return mDataList.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed every code getItemViewType returns: codes run 0 to 18, which is 19 kinds,
        // and the list keeps a separate recycle pool for each kind.
        return 19;
    }

    @Override
    public int getItemViewType(int position) {

        Object item = getItem(position);

        // Ads are tested before posts and headers. The style string picks the layout: "1" means
        // left, "2" means right, and any other value falls back to the default or big layout, null
        // included, because equals is called on the literal.
        if (item instanceof MobAdVOImpl) {

            String style = ((MobAdVOImpl) item).getStyle();
            if ("1".equals(style)) {
                return TYPE_MOB_AD_LEFT;
            } else if ("2".equals(style)) {
                return TYPE_MOB_AD_RIGHT;
            }
            return TYPE_MOB_AD;
        } else if (item instanceof MtgAdVOImpl) {

            String style = ((MtgAdVOImpl) item).getStyle();
            if ("1".equals(style)) {
                return TYPE_MTG_AD_LEFT;
            } else if ("2".equals(style)) {
                return TYPE_MTG_AD_RIGHT;
            }
            return TYPE_MTG_AD_BIG;

        } else if (item instanceof MotionEntity) {

            // 动态
            List<ImageEntity> image = ((MotionEntity)getItem(position)).image;
            // A null image list counts as zero pictures. Example: 3 images give TYPE_PHOTO_3,
            // while 12 images fall to the default and give TYPE_PHOTO_9_OR_MORE.
            switch(image != null ? image.size() : 0) {
                case 0:
                    return TYPE_PHOTO_0;
                case 1:
                    return TYPE_PHOTO_1;
                case 2:
                    return TYPE_PHOTO_2;
                case 3:
                    return TYPE_PHOTO_3;
                case 4:
                    return TYPE_PHOTO_4;
                case 5:
                    return TYPE_PHOTO_5;
                case 6:
                    return TYPE_PHOTO_6;
                case 7:
                    return TYPE_PHOTO_7;
                case 8:
                    return TYPE_PHOTO_8;
                default:
                    return TYPE_PHOTO_9_OR_MORE;
            }

        } else if (item instanceof ShortTopicPeopleRecEntity){

            // 人员推荐头部
            return TYPE_PEOPLE_RECOMMEND;
        } else if (item instanceof FollowMomentEntity.RecommendTopic) {

            // 话题推荐头部
            return TYPE_RECOMMEND_TOPIC;
        }

        return TYPE_UNKNOWN;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Created lazily from the first parent's context, before any ad row is bound, because
        // getMtgAdView and getMobAdView hand this owner to every ad view holder.
        if (fakeRecyclerViewOwner == null){
            fakeRecyclerViewOwner = new FakeRecyclerViewOwner(parent.getContext());
        }
        // The type is computed once here and drives both the post check and the branch chain
        // below.
        final int type = getItemViewType(position);

        // 优先处理动态，再处理其他
        View view = this.getMotionView(position,convertView,parent,type);
        // getMotionView returns null for every type outside 0 to 9, and that null is the signal to
        // try the header and ad branches.
        if (view != null) return view;

        if (type == TYPE_PEOPLE_RECOMMEND){
            return getRecommendView(position,convertView,parent);
        } else if (type == TYPE_RECOMMEND_TOPIC){
            return getRecommendTopicView(position,convertView,parent);
        } else if (type == TYPE_MTG_AD_BIG){

            return getMtgAdView(position, convertView, parent, mtgAdBigCreator);

        } else if (type == TYPE_MTG_AD_LEFT) {

            return getMtgAdView(position, convertView, parent, mtgAdLeftCreator);

        } else if (type == TYPE_MTG_AD_RIGHT) {

            return getMtgAdView(position, convertView, parent, mtgAdRightCreator);

        } else if (type == TYPE_MOB_AD) {

            return getMobAdView(position, convertView, parent, mobAdDefaultCreator);

        } else if(type == TYPE_MOB_AD_LEFT){

            return getMobAdView(position, convertView, parent, mobAdLeftCreator);

        } else if(type == TYPE_MOB_AD_RIGHT){

            return getMobAdView(position, convertView, parent, mobAdRightCreator);

        }

        // Reached only for TYPE_UNKNOWN; the incoming convertView is returned unchanged, which is
        // null when the list has nothing to recycle.
        return convertView;
    }

    @Nullable
    private View getMotionView(final int position, final View convertView, final ViewGroup parent, int type) {

        View view = null;

        switch (type){
            case TYPE_PHOTO_0:
            {

                GroupHomeListAdapter.ViewHolder holder;

                final int realType = TYPE_PHOTO_0;
                // Each view built in this method gets both tags at the end of its case, which is
                // what lets this check accept it when it comes back as convertView.
                if (convertView == null || (int)convertView.getTag(R.id.group_list_view_tag_key) != realType){

                    holder = new GroupHomeListAdapter.ViewHolder();
                    // The zero-picture case uses the same GroupHomeItemPhoto1View class as the
                    // one-picture case; only the stored type key differs, so the two kinds are
                    // kept in separate pools.
                    holder.view = new GroupHomeItemPhoto1View(parent.getContext(), groupEvent);
                    view = holder.view;

                }else {

                    // The holder sits under the plain tag, and its view field is the same object
                    // as convertView, so setData rebinds the recycled row in place.
                    holder = (GroupHomeListAdapter.ViewHolder)convertView.getTag();
                    view = convertView;
                    Logger.i(getLogTag(), "TYPE_PHOTO_0");
                }

                ((GroupHomeItemPhoto1View)holder.view).setData((MotionEntity) getItem(position) );

                // On a new view these two calls are what make it reusable later; on a reused view
                // they rewrite the same values.
                view.setTag(R.id.group_list_view_tag_key,realType);
                view.setTag(holder);
            }

            break;

            case TYPE_PHOTO_1:
            {

                GroupHomeListAdapter.ViewHolder holder;

                final int realType = TYPE_PHOTO_1;
                // Same reuse rule as the zero-picture case, keyed on TYPE_PHOTO_1.
                if (convertView == null || (int)convertView.getTag(R.id.group_list_view_tag_key) != realType){

                    holder = new GroupHomeListAdapter.ViewHolder();
                    holder.view = new GroupHomeItemPhoto1View(parent.getContext(), groupEvent);
                    view = holder.view;

                }else {

                    holder = (GroupHomeListAdapter.ViewHolder)convertView.getTag();
                    view = convertView;

                    Logger.i(getLogTag(), "TYPE_PHOTO_1");
                }

                ((GroupHomeItemPhoto1View)holder.view).setData((MotionEntity) getItem(position) );

                view.setTag(R.id.group_list_view_tag_key,realType);
                view.setTag(holder);
            }

            break;


            case TYPE_PHOTO_2: {

                GroupHomeListAdapter.ViewHolder holder;

                final int realType = TYPE_PHOTO_2;
                if (convertView == null || (int)convertView.getTag(R.id.group_list_view_tag_key) != realType){

                    holder = new GroupHomeListAdapter.ViewHolder();
                    // From two pictures up, each count has its own view class, matched one to one
                    // with its type code.
                    holder.view = new GroupHomeItemPhoto2View(parent.getContext(), groupEvent);
                    view = holder.view;

                }else {

                    holder = (GroupHomeListAdapter.ViewHolder)convertView.getTag();
                    view = convertView;

                    Logger.i(getLogTag(), "TYPE_PHOTO_2");
                }

                ((GroupHomeItemPhoto2View)holder.view).setData((MotionEntity) getItem(position) );

                view.setTag(R.id.group_list_view_tag_key,realType);
                view.setTag(holder);
            }

            break;

            case TYPE_PHOTO_3: {

                GroupHomeListAdapter.ViewHolder holder;

                final int realType = TYPE_PHOTO_3;
                if (convertView == null || (int)convertView.getTag(R.id.group_list_view_tag_key) != realType){

                    holder = new GroupHomeListAdapter.ViewHolder();
                    holder.view = new GroupHomeItemPhoto3View(parent.getContext(), groupEvent);
                    view = holder.view;

                }else {

                    holder = (GroupHomeListAdapter.ViewHolder)convertView.getTag();
                    view = convertView;

                    Logger.i(getLogTag(), "TYPE_PHOTO_3");
                }

                ((GroupHomeItemPhoto3View)holder.view).setData((MotionEntity) getItem(position) );

                view.setTag(R.id.group_list_view_tag_key,realType);
                view.setTag(holder);
            }

            break;

            case TYPE_PHOTO_4: {

                GroupHomeListAdapter.ViewHolder holder;

                final int realType = TYPE_PHOTO_4;
                if (convertView == null || (int)convertView.getTag(R.id.group_list_view_tag_key) != realType){

                    holder = new GroupHomeListAdapter.ViewHolder();
                    holder.view = new GroupHomeItemPhoto4View(parent.getContext(), groupEvent);
                    view = holder.view;

                }else {

                    holder = (GroupHomeListAdapter.ViewHolder)convertView.getTag();
                    view = convertView;

                    Logger.i(getLogTag(), "TYPE_PHOTO_4");
                }
                ((GroupHomeItemPhoto4View)holder.view).setData((MotionEntity) getItem(position) );

                view.setTag(R.id.group_list_view_tag_key,realType);
                view.setTag(holder);
            }

            break;

            case TYPE_PHOTO_5: {

                GroupHomeListAdapter.ViewHolder holder;

                final int realType = TYPE_PHOTO_5;
                if (convertView == null || (int)convertView.getTag(R.id.group_list_view_tag_key) != realType){

                    holder = new GroupHomeListAdapter.ViewHolder();
                    holder.view = new GroupHomeItemPhoto5View(parent.getContext(), groupEvent);
                    view = holder.view;

                }else {

                    holder = (GroupHomeListAdapter.ViewHolder)convertView.getTag();
                    view = convertView;

                    Logger.i(getLogTag(), "TYPE_PHOTO_5");
                }
                ((GroupHomeItemPhoto5View)holder.view).setData((MotionEntity) getItem(position));

                view.setTag(R.id.group_list_view_tag_key,realType);
                view.setTag(holder);
            }

            break;


            case TYPE_PHOTO_6: {

                GroupHomeListAdapter.ViewHolder holder;

                final int realType = TYPE_PHOTO_6;
                if (convertView == null || (int)convertView.getTag(R.id.group_list_view_tag_key) != realType){

                    holder = new GroupHomeListAdapter.ViewHolder();
                    holder.view = new GroupHomeItemPhoto6View(parent.getContext(), groupEvent);
                    view = holder.view;

                }else {

                    holder = (GroupHomeListAdapter.ViewHolder)convertView.getTag();
                    view = convertView;

                    Logger.i(getLogTag(), "TYPE_PHOTO_6");
                }
                ((GroupHomeItemPhoto6View)holder.view).setData((MotionEntity) getItem(position));

                view.setTag(R.id.group_list_view_tag_key,realType);
                view.setTag(holder);
            }

            break;

            case TYPE_PHOTO_7: {

                GroupHomeListAdapter.ViewHolder holder;

                final int realType = TYPE_PHOTO_7;
                if (convertView == null || (int)convertView.getTag(R.id.group_list_view_tag_key) != realType){

                    holder = new GroupHomeListAdapter.ViewHolder();
                    holder.view = new GroupHomeItemPhoto7View(parent.getContext(), groupEvent);
                    view = holder.view;

                }else {

                    holder = (GroupHomeListAdapter.ViewHolder)convertView.getTag();
                    view = convertView;

                    Logger.i(getLogTag(), "TYPE_PHOTO_7");
                }
                ((GroupHomeItemPhoto7View)holder.view).setData((MotionEntity) getItem(position));

                view.setTag(R.id.group_list_view_tag_key,realType);
                view.setTag(holder);
            }

            break;

            case TYPE_PHOTO_8: {

                GroupHomeListAdapter.ViewHolder holder;

                final int realType = TYPE_PHOTO_8;
                if (convertView == null || (int)convertView.getTag(R.id.group_list_view_tag_key) != realType){

                    holder = new GroupHomeListAdapter.ViewHolder();
                    holder.view = new GroupHomeItemPhoto8View(parent.getContext(), groupEvent);
                    view = holder.view;

                }else {

                    holder = (GroupHomeListAdapter.ViewHolder)convertView.getTag();
                    view = convertView;

                    Logger.i(getLogTag(), "TYPE_PHOTO_8");
                }
                ((GroupHomeItemPhoto8View)holder.view).setData((MotionEntity) getItem(position));

                view.setTag(R.id.group_list_view_tag_key,realType);
                view.setTag(holder);
            }

            break;

            case TYPE_PHOTO_9_OR_MORE: {

                GroupHomeListAdapter.ViewHolder holder;

                final int realType = TYPE_PHOTO_9_OR_MORE;
                if (convertView == null || (int)convertView.getTag(R.id.group_list_view_tag_key) != realType){

                    holder = new GroupHomeListAdapter.ViewHolder();
                    // Every count from nine up shares this view class and this type key.
                    holder.view = new GroupHomeItemPhoto9View(parent.getContext(), groupEvent);
                    view = holder.view;

                }else {

                    holder = (GroupHomeListAdapter.ViewHolder)convertView.getTag();
                    view = convertView;

                    Logger.i(getLogTag(), "TYPE_PHOTO_9");
                }

                ((GroupHomeItemPhoto9View)holder.view).setData((MotionEntity) getItem(position));

                view.setTag(R.id.group_list_view_tag_key,realType);
                view.setTag(holder);
            }
            break;
        }

        // Null for any non-post type; getView relies on that.
        return view;
    }

    /**
     * The ad creators are built once per adapter, one per ad layout, each with null passed to its
     * constructor, and getView passes the matching one in by type.
     */
    public final AbsMtgAdVH2.Creator mtgAdBigCreator = new MtgAdBigVH2.Creator(null);

    public final AbsMtgAdVH2.Creator mtgAdLeftCreator = new MtgAdLeftVH2.Creator(null);

    public final AbsMtgAdVH2.Creator mtgAdRightCreator = new MtgAdRightVH2.Creator(null);

    /**
     * Passed to every post view, to each FollowView in the people header and out through
     * getGroupEvent; it stays null with the no-argument constructor.
     */
    public GroupEvent groupEvent;

    /**
     * The three Mob ad creators are distinct instances of the same MobAdVH2.Creator class, each
     * built with null.
     */
    public final MobAdVH2.Creator mobAdDefaultCreator = new MobAdVH2.Creator(null);

    public final MobAdVH2.Creator mobAdLeftCreator = new MobAdVH2.Creator(null);

    public final MobAdVH2.Creator mobAdRightCreator = new MobAdVH2.Creator(null);

    private View getMtgAdView(int position, View convertView, ViewGroup parent, AbsMtgAdVH2.Creator creator) {

        View convertViewNonNull = convertView;
        AbsMtgAdVH2 viewHolder;

        // convertView is reused only if its plain tag already holds an Mtg ad holder. Otherwise a
        // new holder is made, its itemView becomes the row, and the holder is stored in the tag
        // for the next reuse.
        if (convertView == null || !(convertView.getTag() instanceof AbsMtgAdVH2)) {

            viewHolder = creator.createViewHolder(parent);
            convertViewNonNull = viewHolder.itemView;
            // The itemView goes through DisplayUtils.removeParent before the list takes it,
            // because a view can belong to only one parent at a time.
            DisplayUtils.removeParent(convertViewNonNull);
            convertViewNonNull.setTag(viewHolder);

        } else {
            viewHolder = (AbsMtgAdVH2) convertView.getTag();
        }

        // The owner and position are given before the data and the attach call. An exception from
        // any of the four calls is printed, and the view is still returned.
        try {
            viewHolder.setFakeRecyclerViewOwner(fakeRecyclerViewOwner);
            viewHolder.setFakeRecyclerAdapterPosition(position);
            viewHolder.setData((MtgAdVOImpl) getItem(position));
            // The list does not drive RecyclerView holder callbacks, so onViewAttachedToWindow is
            // called by hand on each bind, reused rows included.
            viewHolder.onViewAttachedToWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Either the recycled row or the new holder's itemView, so this is not null.
        return convertViewNonNull;
    }


    private View getMobAdView(int position, View convertView, ViewGroup parent, MobAdVH2.Creator creator) {

        MobAdVH2 viewHolder;

        // Same reuse rule as the Mtg path but keyed on MobAdVH2; the holder from the creator is
        // cast to MobAdVH2.
        if (convertView == null || !(convertView.getTag() instanceof MobAdVH2)) {

            viewHolder = (MobAdVH2) creator.createViewHolder(parent);
            convertView = viewHolder.itemView;
            DisplayUtils.removeParent(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (MobAdVH2) convertView.getTag();
        }

        try {
            viewHolder.setFakeRecyclerViewOwner(fakeRecyclerViewOwner);
            viewHolder.setFakeRecyclerAdapterPosition(position);
            viewHolder.setData((MobAdVOImpl) getItem(position));
            viewHolder.onViewAttachedToWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * 人员推荐头部
     */
    @NonNull
    private View getRecommendView(int position, View convertView, ViewGroup parent) {

        // convertView is taken as a RecommendView holder without a type check, relying on the
        // per-type recycling that getItemViewType and getViewTypeCount set up.
        View view;
        RecommendView holder;
        if (convertView == null){

            view = LayoutInflater.from(parent.getContext())
                                 .inflate(R.layout.item_group_origin_motor_recommend_top,parent,false);
            holder = new RecommendView(view);
            view.setTag(holder);

        }else {

            view = convertView;
            holder = (RecommendView)convertView.getTag();
        }

        ShortTopicPeopleRecEntity item = (ShortTopicPeopleRecEntity)getItem(position);

        // The entity last bound to this view is kept under recommend_top_view_tag_key, and the
        // person rows are rebuilt only when a different object arrives.
        ShortTopicPeopleRecEntity lastItem = (ShortTopicPeopleRecEntity)view.getTag(R.id.recommend_top_view_tag_key);
        // The test is identity, so an equal but distinct entity object still takes the rebuild
        // branch.
        if ((lastItem != null && lastItem == item)){

            // Fast path: the list of person views saved on the scroll view is rebound in place,
            // and each view reads its People back from its own tag. The trailing load-more view is
            // not in this list and is left as is.
            List<View> views = (List<View>) holder.horizonScrollview.getTag();
            for (int i = 0; i < views.size(); i++) {

                View itemView = views.get(i);
                ShortTopicPeopleRecEntity.People people = (ShortTopicPeopleRecEntity.People)itemView.getTag();

                bindPeopleView(itemView,people,parent.getContext());

            }

        }else {

            // Rebuild: old rows are cleared first so repeated binds do not stack. One row is
            // inflated per person in item.data order, then one load-more view is appended, so an
            // empty data list shows only the load-more view.
            holder.horizonScrollview.clearAllView();

            List<View> allViews = new ArrayList<>();
            for (int i = 0; i < item.data.size(); i++) {
                ShortTopicPeopleRecEntity.People people = item.data.get(i);
                // Inflated with a null root, so the layout's own root layout parameters are not
                // applied.
                View mHeadPeopleView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_people_recommend_head_view_dui,null);
                bindPeopleView(mHeadPeopleView,people,parent.getContext());

                // The People is stored on the row so that the fast path can rebind without walking
                // item.data again.
                mHeadPeopleView.setTag(people);

                holder.horizonScrollview.addItemView(mHeadPeopleView);

                // Each row gets its own listener, holding this adapter, the parent and that row's
                // person.
                mHeadPeopleView.setOnClickListener(new PeopleItemClickListener(this, parent, people));

                allViews.add(mHeadPeopleView);
            }
            View loadMoreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_people_recommend_load_more_view,null);

            holder.horizonScrollview.addItemView(loadMoreView);
            // Only person rows go into this saved list, which the fast path reads on the next bind
            // of the same entity.
            holder.horizonScrollview.setTag(allViews);

        }

        // A new listener is set on every bind and replaces the previous one.
        holder.textChange.setOnClickListener(new RecommendChangeClickListener(this));

        // Written last, so the tag names the entity that the rows now show.
        view.setTag(R.id.recommend_top_view_tag_key,item);

        return view;
    }

    @SuppressLint("SetTextI18n")
    private void bindPeopleView(View itemView,ShortTopicPeopleRecEntity.People people,Context context){
        MotorGenderView motorGenderView = itemView.findViewById(R.id.head_icon);
        motorGenderView.setData(people.gender,people.avatar);

        TextView textName = itemView.findViewById(R.id.text_name);
        textName.setText(people.name);
        TextView textDesc = itemView.findViewById(R.id.text_desc);
        TextView textDescBack = itemView.findViewById(R.id.text_desc_back);
        textDesc.setText(TextUtils.isEmpty(people.signature) ? context.getString(R.string.common_data_null) : people.signature);
        // An empty or null label makes the label INVISIBLE, which keeps its space in the layout;
        // otherwise the label is wrapped in corner brackets, so a label L shows as 「L」.
        if (TextUtils.isEmpty(people.recommendLabel)){

            textDescBack.setVisibility(View.INVISIBLE);

        }else {
            textDescBack.setVisibility(View.VISIBLE);
            textDescBack.setText("「" + people.recommendLabel + "」");
        }

        FollowView followView = itemView.findViewById(R.id.followView);
        followView.setGroupEvent(groupEvent);
        // The follow button gets the person's followId and followType, -1 as the second argument,
        // a fixed source label and groupEvent.
        followView.addPeopleListener(people.followId,-1,people.followType,"MOTOR_DISCOVERY_RECOMMEND_USER",groupEvent);
    }

    /**
     * Holder for the people header; ButterKnife.bind fills its two fields through
     * MyFollowMomentAdapter$RecommendView_ViewBinding, so they are non-null after construction.
     */
    class RecommendView {

        @BindView(R.id.horizonScrollview)
        public CustomerHorizonScrollview horizonScrollview;

        @BindView(R.id.text_change)
        public TextView textChange;

        public RecommendView(View view) {
            ButterKnife.bind(this,view);
        }
    }

    /**
     * 话题推荐头部
     */
    @SuppressLint("SetTextI18n")
    @NonNull
    private View getRecommendTopicView(int position, View convertView, ViewGroup parent) {
        View view;
        TopicViewHolder holder;
        // Reuses convertView the same way as getRecommendView, but every field is rebound on each
        // call, with no same-entity shortcut.
        if (convertView == null){

            view = LayoutInflater.from(parent.getContext())
                                 .inflate(R.layout.item_group_origin_topic_recommend_top,parent,false);

            holder = new TopicViewHolder(view);
            view.setTag(holder);

        }else {

            view = convertView;
            holder = (TopicViewHolder)convertView.getTag();
        }
        final FollowMomentEntity.RecommendTopic item = (FollowMomentEntity.RecommendTopic)getItem(position);

        {

            // 背景Link
            ImageLoader.Factory.with(parent.getContext())
                    .loadImg(holder.imageBg,item.background,R.drawable.ic_ad_default_bg_320_105,
                            new BlurTransformation());

            // With a null or empty fan list all four icons are hidden, so a recycled header shows
            // no fans of the topic it was bound to before.
            if (!Check.isListNullOrEmpty(item.shortTopicFans)){

                // The four icons in display order; only these four take part in showing fans.
                List<CircleImageView> headIcons = new ArrayList<>();

                headIcons.add(holder.headIcon_1);
                headIcons.add(holder.headIcon_2);
                headIcons.add(holder.headIcon_3);
                headIcons.add(holder.headIcon_4);

                // Example: 2 fans show icons 1 and 2 and hide 3 and 4; 7 fans show all four icons
                // with the images of the first four fans.
                int minSize = Math.min(item.shortTopicFans.size(),headIcons.size());

                // Visibility is set on all four icons, not just the shown ones, so a recycled
                // header keeps no icons from a topic with more fans.
                for(int i=0;i<headIcons.size();i++){
                    headIcons.get(i).setVisibility(i < minSize ? View.VISIBLE : View.GONE);
                }

                for(int i=0;i<minSize;i++){
                    ImageLoader.Factory.with(parent.getContext())
                            .loadImg(headIcons.get(i),item.shortTopicFans.get(i).image,R.drawable.default_head_round);
                }
            }else {
                holder.headIcon_1.setVisibility(View.GONE);
                holder.headIcon_2.setVisibility(View.GONE);
                holder.headIcon_3.setVisibility(View.GONE);
                holder.headIcon_4.setVisibility(View.GONE);
            }

            // The title is wrapped as "# title #", and a null title prints as the word null
            // through string concatenation.
            holder.textTitle.setText("# "+item.title+" #");
            // The press overlay is hidden on every bind.
            holder.viewPress.setVisibility(View.GONE);
            // A new listener holding this item is set on each bind, so a click acts on the topic
            // currently shown.
            holder.imageBg.setOnClickListener(new TopicImageClickListener(this, item, parent));
        }

        return view;
    }

    /**
     * Holder for the topic header; ButterKnife.bind fills all nine fields through
     * MyFollowMomentAdapter$TopicViewHolder_ViewBinding.
     */
    class TopicViewHolder {

        @BindView(R.id.image_bg)
        public ImageView imageBg;

        @BindView(R.id.text_title)
        public TextView textTitle;

        @BindView(R.id.head_icon_1)
        public CircleImageView headIcon_1;

        @BindView(R.id.view_press)
        public View viewPress;

        @BindView(R.id.head_icon_2)
        public CircleImageView headIcon_2;

        @BindView(R.id.head_icon_3)
        public CircleImageView headIcon_3;

        @BindView(R.id.head_icon_4)
        public CircleImageView headIcon_4;

        @BindView(R.id.head_icon_5)
        public CircleImageView headIcon_5;

        @BindView(R.id.text_number)
        public TextView textNumber;

        public TopicViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    public void addData(List<Object> entityList){
        // Appends the entries in order to the end of mDataList; no change notification is issued
        // in this method.
        mDataList.addAll(entityList);
    }
}
