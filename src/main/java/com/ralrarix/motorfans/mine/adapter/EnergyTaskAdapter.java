/*
 * Shows energy tasks as RecyclerView rows, each with a name, a finished/required count, a reward
 * and a progress bar. onBind uses the task's status to choose one of three row styles and click
 * behaviours. Status 0 hands the task's type to the presenter, status 1 posts an earn request, and
 * status 2 shows the claimed state. After a successful earn, the task is set to status 2 and the
 * score view pulses if it still shows that task. Then the presenter is credited with the reward
 * and the task moves to the end of the data list.
 */
package com.ralrarix.motorfans.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.api.coins.CoinApi;
import com.ralrarix.motorfans.entity.energy.EnergyTasksEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.mine.mvp.EnergySignContract;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.view.CondensedTextView;
import com.ralrarix.motorfans.view.PictureProgressBar;

/**
 * 任务适配器
 */
@Deprecated
public class EnergyTaskAdapter extends BaseRecyclerViewAdapter<EnergyTasksEntity.MotorTask> {

    /**
     * Receives mission actions, earned energy and header refresh requests; onMissionEarned and
     * moveTaskToEnd skip their calls when it is null.
     */
    private EnergySignContract.Presenter presenter;
    /**
     * Resolved once from the constructor's context; the over pair colours the progress gradient
     * for status 2 rows, the active pair for statuses 0 and 1.
     */
    private int overStartColor, overEndColor, activeEndColor, activeStartColor;

    public EnergyTaskAdapter(Context context, EnergySignContract.Presenter presenter) {
        // The layout id becomes the base adapter's layoutResId, which onCreateViewHolder inflates.
        super(R.layout.item_energy);
        this.presenter = presenter;
        overStartColor = ContextCompat.getColor(context, R.color.colorEnergyTaskOverGradientStart);
        overEndColor = ContextCompat.getColor(context, R.color.colorEnergyTaskOverGradientEnd);
        activeEndColor = ContextCompat.getColor(context, R.color.cf4501e);
        activeStartColor = ContextCompat.getColor(context, R.color.cfad53f);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Needs either a layout id or a preset itemView; when both exist, the preset itemView is
        // used and the inflated view is discarded.
        if (layoutResId <= 0 && itemView == null) {
            throw new IllegalArgumentException("can not find a valid item view");
        }
        View inflateView = null;
        if (layoutResId > 0) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent only
            // supplies layout params.
            inflateView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        }
        View itemView = null != this.itemView ? this.itemView : inflateView;
        // onBind casts every holder to MyViewHolder, so this must stay the holder type.
        return new EnergyTaskAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBind(BaseRecyclerViewHolder holder, int position, EnergyTasksEntity.MotorTask data) {
        EnergyTaskAdapter.MyViewHolder myViewHolder = (EnergyTaskAdapter.MyViewHolder) holder;
        myViewHolder.textName.setText(data.taskName);
        // For example, finished 3 and required 5 show "3/5".
        myViewHolder.textCount.setText(String.format("%1$s/%2$s", data.finished, data.required));
        myViewHolder.textScore.setText(String.valueOf(data.earn));
        // The task id tag lets MissionEarnClickListener check later whether this view still shows
        // the same task after the row is recycled.
        myViewHolder.viewScore.setTag(data.taskId);


        // Only statuses 0, 1 and 2 restyle the row; any other value changes neither the action
        // text, the style nor the listener.
        switch (data.status) {

            case 0:
                myViewHolder.textAction.setText(R.string.mf_energy_mission_go);
                myViewHolder.applyActiveStyle();
                myViewHolder.textAction.setOnClickListener(v -> onMissionClick(data, v));
                break;

            case 1:
                myViewHolder.textAction.setText(R.string.mf_energy_mission_complete);

                myViewHolder.applyCompletedStyle();
                // The listener's constructor reads the score view's tag, so the tag must be set
                // above before this line runs.
                myViewHolder.textAction.setOnClickListener(new MissionEarnClickListener(data, myViewHolder.viewScore));
                break;

            case 2:
                myViewHolder.textAction.setText(R.string.mf_energy_mission_got);
                myViewHolder.applyGotStyle();
                break;

        }

        // The bar uses the same required and finished values as the count text.
        myViewHolder.progressBar.setMax(data.required);
        myViewHolder.progressBar.setProgress(data.finished);
    }


    /**
     * ButterKnife.bind in the constructor fills the annotated fields from itemView through
     * EnergyTaskAdapter$MyViewHolder_ViewBinding.
     */
    class MyViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.tv_task_name)
        TextView textName;
        @BindView(R.id.iv_score)
        ImageView imageScore;
        @BindView(com.ralrarix.motorcheku.R.id.tv_plus)
        TextView textPlus;
        @BindView(com.ralrarix.motorcheku.R.id.tv_score)
        CondensedTextView textScore;
        @BindView(com.ralrarix.motorcheku.R.id.tv_progress)
        TextView textProgress;
        @BindView(R.id.tv_count)
        TextView textCount;
        @BindView(com.ralrarix.motorcheku.R.id.view_progress)
        PictureProgressBar progressBar;
        @BindView(R.id.tv_action)
        TextView textAction;
        @BindView(R.id.view_score)
        View viewScore;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Status 0 style; it differs from the completed style only in the action text colour and
         * background.
         */
        void applyActiveStyle(){
            viewLine.setBackgroundResource(R.drawable.shape_ff8400_radius_45);
            imageScore.setImageResource(R.drawable.icon_energy);
            textName.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextFirst));
            textScore.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.ce5332c));
            textPlus.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.ce5332c));
            textProgress.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextThird));
            textCount.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextThird));
            textAction.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextFirst));
            textAction.setBackgroundResource(R.drawable.bg_1b1b1e_radius_max);
            progressBar.setGradientStartColor(activeStartColor);
            progressBar.setGradientEndColor(activeEndColor);
            progressBar.resetGradient();
        }

        void applyCompletedStyle(){
            viewLine.setBackgroundResource(R.drawable.shape_ff8400_radius_45);
            imageScore.setImageResource(R.drawable.icon_energy);
            textName.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextFirst));
            textScore.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.ce5332c));
            textPlus.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.ce5332c));
            textProgress.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextThird));
            textCount.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextThird));
            textAction.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.cffffff));
            textAction.setBackgroundResource(R.drawable.shape_btn_orange_gradient_radius_90);
            progressBar.setGradientStartColor(activeStartColor);
            progressBar.setGradientEndColor(activeEndColor);
            progressBar.resetGradient();
        }

        /**
         * Status 2 style: grey text and icon, the over gradient, and an action view that doesn't
         * respond to clicks.
         */
        void applyGotStyle() {
            viewLine.setBackgroundResource(R.drawable.bg_444444_radius_45);
            imageScore.setImageResource(R.drawable.icon_energy_gray);
            textName.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextHint));
            textScore.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextHint));
            textPlus.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextHint));
            textAction.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextHint));
            textProgress.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextHint));
            textCount.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextHint));
            textAction.setBackgroundResource(R.drawable.bg_1b1b1e_radius_max);
            // onBind sets no listener for status 2, so this is what stops the action view from
            // responding.
            textAction.setClickable(false);
            progressBar.setGradientStartColor(overStartColor);
            progressBar.setGradientEndColor(overEndColor);
            progressBar.resetGradient();
        }
    }

    /**
     * Handles the action tap on a completed task: it sends the earn request, then animates the
     * score view and credits the reward.
     */
    class MissionEarnClickListener implements View.OnClickListener {
        private EnergyTasksEntity.MotorTask task;
        private View taskView;
        private String taskTag;

        MissionEarnClickListener(EnergyTasksEntity.MotorTask task, View view) {
            this.task = task;
            this.taskView = view;
            // Captured as a string at bind time, so the score view must already carry a non-null
            // tag.
            this.taskTag = view.getTag().toString();
        }

        @Override
        public void onClick(View v) {
            MotorLogManager.getInstance().updateLog("A_501270369"
                    , new String[]{"id", "type"}
                    , new String[]{task.taskId, "task_detail"});

            // Disabled while the request runs to prevent repeated earn requests; it is re-enabled
            // only on failure.
            v.setClickable(false);

            // Sends the current user's uid together with the task id.
            CoinApi.Factory.getApi()
                    .postEarnEnergy(String.valueOf(IUserInfoHolder.userInfo.getUid()), task.taskId)
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new CommonRetrofitSubscriber<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            // Changes the shared task object, so the next bind of this row shows
                            // the claimed style.
                            task.status = 2;
                            // If the score view now carries another task's tag (the row was
                            // recycled), the animation is skipped and the reward is credited at
                            // once.
                            if (null != taskView && taskTag.equals(taskView.getTag())) {

                                // Scales up to 1.2 for 200 ms, then animateScaleReset scales back
                                // for 200 ms. rewardMission credits the reward only after both
                                // steps, about 400 ms after success.
                                taskView
                                        .animate()
                                        .scaleX(1.2f)
                                        .scaleY(1.2f)
                                        .withEndAction(() -> animateScaleReset())
                                        .setDuration(200);

                            } else {
                                onMissionEarned(task);
                            }
                        }

                        private void animateScaleReset() {
                            taskView
                                    .animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .withEndAction(() -> rewardMission())
                                    .setDuration(200);
                        }

                        private void rewardMission() {
                            onMissionEarned(task);
                        }

                        @Override
                        public void onFailure(RetrofitException e) {
                            super.onFailure(e);
                            // Makes the action tappable again so the user can retry.
                            v.setClickable(true);
                        }
                    });

        }
    }

    /**
     * Logs the tap and passes the task's type to the presenter; the task itself is not changed
     * here.
     */
    private void onMissionClick(EnergyTasksEntity.MotorTask data, View view) {
        MotorLogManager.getInstance().updateLog("A_501270370"
                , new String[]{"id", "type"}
                , new String[]{data.taskId, "task_detail"});
        presenter.doMissionAction(data.type);
    }


    /**
     * Credits task.earn through the presenter, then reorders the list.
     */
    private void onMissionEarned(EnergyTasksEntity.MotorTask task){
        if (null!=presenter){
            presenter.addEnergyByMissionGet(task.earn);
        }
        moveTaskToEnd(task);
    }

    /**
     * 将任务至于队尾
     */
    private void moveTaskToEnd(EnergyTasksEntity.MotorTask task) {

        // 将条目放到最后
        if (getData().contains(task) && getItem(getItemCount() - 1) != task) {
            // Skipped when the task is already last, or no longer in the list (the data was
            // refreshed or cleared while the request ran). List.remove(Object) matches by equals,
            // so the first equal entry is the one moved.
            getData().remove(task);
            // Removing and then appending moves the task to the end: with [A, B, C] and B earned,
            // the list becomes [A, C, B].
            getData().add(task);
        }
        if (null != presenter) {
            // Only the presenter's header refresh is requested here; no notify call is made on
            // this adapter.
            presenter.headerAdapterNotifyChanged();
        }
    }

}
