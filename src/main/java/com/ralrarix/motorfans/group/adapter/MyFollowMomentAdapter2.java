/*
 * Shows a mixed feed of moments, people recommendations and recommended topics in one recycler
 * list, choosing a row layout by item class and, for moments, by image count. getItemViewMultiType
 * maps each item to one of thirteen consecutive type codes. onCreateViewHolder maps a code to a
 * GroupHomeItemPhotoNView, and onBind recomputes the code to decide which of those view classes to
 * cast to. The two switch statements must stay in step, or binding casts a view to the wrong
 * class.
 */
package com.ralrarix.motorfans.group.adapter;

import android.view.ViewGroup;

import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.shorttopic.FollowMomentEntity;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicPeopleRecEntity;
import com.ralrarix.motorfans.group.GroupEvent;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto1View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto2View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto3View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto4View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto5View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto6View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto7View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto8View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto9View;

/**
 * Items are held as plain Objects, so every branch decides what an item is with instanceof checks.
 */
public class MyFollowMomentAdapter2 extends BaseRecyclerViewAdapter<Object> {

    /**
     * The codes run from 0 through 12. For moments, codes 0 to 9 equal the image count, capped at
     * nine.
     */
    public static final int TYPE_NO_PHOTO = 0;

    public static final int TYPE_ONE_PHOTO = TYPE_NO_PHOTO + 1;

    public static final int TYPE_TWO_PHOTOS = TYPE_ONE_PHOTO + 1;
    public static final int TYPE_THREE_PHOTOS = TYPE_TWO_PHOTOS + 1;
    public static final int TYPE_FOUR_PHOTOS = TYPE_THREE_PHOTOS + 1;

    public static final int TYPE_FIVE_PHOTOS = TYPE_FOUR_PHOTOS + 1;

    public static final int TYPE_SIX_PHOTOS = TYPE_FIVE_PHOTOS + 1;

    public static final int TYPE_SEVEN_PHOTOS = TYPE_SIX_PHOTOS + 1;
    public static final int TYPE_EIGHT_PHOTOS = TYPE_SEVEN_PHOTOS + 1;
    public static final int TYPE_NINE_PHOTOS = TYPE_EIGHT_PHOTOS + 1;

    public static final int TYPE_PEOPLE_RECOMMEND = TYPE_NINE_PHOTOS + 1;

    public static final int TYPE_RECOMMEND_TOPIC = TYPE_PEOPLE_RECOMMEND + 1;

    public static final int TYPE_OTHER = TYPE_RECOMMEND_TOPIC + 1;


    /**
     * Passes true to the base adapter constructor. Its meaning is defined there.
     */
    public MyFollowMomentAdapter2() {
        super(true);
    }

    /**
     * Example: a MotionEntity with three images gives 3 (TYPE_THREE_PHOTOS). A null image list
     * counts as zero and gives TYPE_NO_PHOTO. A ShortTopicPeopleRecEntity gives 10. Any other
     * class gives 12.
     */
    @Override
    public int getItemViewMultiType(int position, Object entity) {

        if (entity instanceof MotionEntity) {
            // Reads the item again by position and casts it. This relies on getItem(position)
            // being the same MotionEntity that was passed as entity.
            MotionEntity motionEntity = (MotionEntity) getItem(position);

            int size = motionEntity.image != null ? motionEntity.image.size() : 0;
            switch (size) {
                case 0:
                    return TYPE_NO_PHOTO;

                case 1:
                    return TYPE_ONE_PHOTO;

                case 2:
                    return TYPE_TWO_PHOTOS;

                case 3:
                    return TYPE_THREE_PHOTOS;

                case 4:
                    return TYPE_FOUR_PHOTOS;

                case 5:
                    return TYPE_FIVE_PHOTOS;

                case 6:
                    return TYPE_SIX_PHOTOS;

                case 7:
                    return TYPE_SEVEN_PHOTOS;

                case 8:
                    return TYPE_EIGHT_PHOTOS;

                // Nine or more images all fall here, so a moment with twelve images shares the
                // nine-photo layout.
                default:
                    return TYPE_NINE_PHOTOS;

            }
        } else {

            // Only checked for non-moment items. A RecommendTopic is matched by its nested class
            // FollowMomentEntity.RecommendTopic.
            if (entity instanceof ShortTopicPeopleRecEntity) {
                return TYPE_PEOPLE_RECOMMEND;
            } else if (entity instanceof FollowMomentEntity.RecommendTopic) {
                return TYPE_RECOMMEND_TOPIC;
            }
        }

        return TYPE_OTHER;
    }

    /**
     * Recomputes the type from the current item instead of reading the holder's stored type. If
     * the item's image count changes between creation and binding, the cast below may no longer
     * match the view that was created.
     */
    @Override
    public void onBind(BaseRecyclerViewHolder holder, int position, Object entity) {
        switch (getItemViewMultiType(position, entity)) {


            // Each case casts the holder's root view to the class that onCreateViewHolder creates
            // for the same code. The instanceof guard skips binding for any item that is not a
            // moment.
            case TYPE_ONE_PHOTO:
                if (entity instanceof MotionEntity)
                    ((GroupHomeItemPhoto1View) holder.getConvertView()).setData((MotionEntity) entity);
                break;


            case TYPE_TWO_PHOTOS:
                if (entity instanceof MotionEntity)
                    ((GroupHomeItemPhoto2View) holder.getConvertView()).setData((MotionEntity) entity);
                break;
            case TYPE_THREE_PHOTOS:
                if (entity instanceof MotionEntity)
                    ((GroupHomeItemPhoto3View) holder.getConvertView()).setData((MotionEntity) entity);
                break;
            case TYPE_FOUR_PHOTOS:
                if (entity instanceof MotionEntity)
                    ((GroupHomeItemPhoto4View) holder.getConvertView()).setData((MotionEntity) entity);
                break;


            case TYPE_FIVE_PHOTOS:
                if (entity instanceof MotionEntity)
                    ((GroupHomeItemPhoto5View) holder.getConvertView()).setData((MotionEntity) entity);
                break;


            case TYPE_SIX_PHOTOS:
                if (entity instanceof MotionEntity)
                    ((GroupHomeItemPhoto6View) holder.getConvertView()).setData((MotionEntity) entity);
                break;


            case TYPE_SEVEN_PHOTOS:
                if (entity instanceof MotionEntity)
                    ((GroupHomeItemPhoto7View) holder.getConvertView()).setData((MotionEntity) entity);
                break;
            case TYPE_EIGHT_PHOTOS:
                if (entity instanceof MotionEntity)
                    ((GroupHomeItemPhoto8View) holder.getConvertView()).setData((MotionEntity) entity);
                break;
            case TYPE_NINE_PHOTOS:
                if (entity instanceof MotionEntity)
                    ((GroupHomeItemPhoto9View) holder.getConvertView()).setData((MotionEntity) entity);
                break;

            // Reached for TYPE_NO_PHOTO, TYPE_PEOPLE_RECOMMEND, TYPE_RECOMMEND_TOPIC and
            // TYPE_OTHER. A zero-image moment is bound into the one-photo view, while
            // recommendation and other items pass the guard check and are left unbound.
            default:
                if (entity instanceof MotionEntity)
                    ((GroupHomeItemPhoto1View) holder.getConvertView()).setData((MotionEntity) entity);
                break;
        }
    }

    /**
     * A new GroupEvent with fixed event ids and the type "car_detail" is built for each created
     * holder and handed to that row view.
     */
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GroupEvent event = GroupEvent.newBuilder()
                .userFollowEvent("S_00000000000053")
                .praiseEvent("A_40072000795")
                .type("car_detail")
                .build();
        switch (viewType) {

            case TYPE_ONE_PHOTO:
                return new BaseRecyclerViewHolder(new GroupHomeItemPhoto1View(parent.getContext(), event));

            case TYPE_TWO_PHOTOS:
                return new BaseRecyclerViewHolder(new GroupHomeItemPhoto2View(parent.getContext(), event));
            case TYPE_THREE_PHOTOS:
                return new BaseRecyclerViewHolder(new GroupHomeItemPhoto3View(parent.getContext(), event));
            case TYPE_FOUR_PHOTOS:
                return new BaseRecyclerViewHolder(new GroupHomeItemPhoto4View(parent.getContext(), event));

            case TYPE_FIVE_PHOTOS:
                return new BaseRecyclerViewHolder(new GroupHomeItemPhoto5View(parent.getContext(), event));

            case TYPE_SIX_PHOTOS:
                return new BaseRecyclerViewHolder(new GroupHomeItemPhoto6View(parent.getContext(), event));

            case TYPE_SEVEN_PHOTOS:
                return new BaseRecyclerViewHolder(new GroupHomeItemPhoto7View(parent.getContext(), event));
            case TYPE_EIGHT_PHOTOS:
                return new BaseRecyclerViewHolder(new GroupHomeItemPhoto8View(parent.getContext(), event));
            case TYPE_NINE_PHOTOS:
                return new BaseRecyclerViewHolder(new GroupHomeItemPhoto9View(parent.getContext(), event));

            // Zero-photo and all non-moment codes get a GroupHomeItemPhoto1View, which matches the
            // cast in onBind's default branch.
            default:
                return new BaseRecyclerViewHolder(new GroupHomeItemPhoto1View(parent.getContext(), event));
        }
    }
}
