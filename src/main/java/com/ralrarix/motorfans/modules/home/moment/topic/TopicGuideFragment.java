/*
 * Builds the guide screen in code from the "intent_list" argument: a title, one checkbox per topic
 * and two text buttons. Skipping calls the parent fragment's closeListener. Completing collects
 * the ticked topics and passes them to completeListener; with none ticked it shows a toast and
 * leaves the guide open.
 */
package com.ralrarix.motorfans.modules.home.moment.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicGuideEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.vh.TopicGuideItemVO2;
import com.zenderen.android.util.OrangeToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic guide: the user ticks the topics of interest ("intent_list") and completes, or closes
 * it; the host (the parent fragment) hears of either.
 */
public class TopicGuideFragment extends Fragment {

    public interface GuideActionListener {
        void closeListener();

        void completeListener(List<TopicGuideItemVO2> completeList);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments must carry a parcelable list under "intent_list"; each entry becomes one
        // checkbox.
        final List<TopicGuideEntity> list = getArguments().getParcelableArrayList("intent_list");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // A clickable root consumes touches, so they do not fall through to views behind the
        // guide.
        root.setClickable(true);
        TextView title = new TextView(getContext());
        title.setText("选择你感兴趣的圈子");
        root.addView(title);
        final List<CheckBox> boxes = new ArrayList<>();
        for (TopicGuideEntity item : list) {
            CheckBox box = new CheckBox(getContext());
            box.setText(item.title);
            // The tag keeps the entity so the complete handler can recover it; the later cast
            // works because TopicGuideEntity implements TopicGuideItemVO2.
            box.setTag(item);
            boxes.add(box);
            root.addView(box);
        }
        TextView close = new TextView(getContext());
        close.setText("跳过");
        close.setOnClickListener(v -> host().closeListener());
        root.addView(close);
        TextView complete = new TextView(getContext());
        complete.setText("完成");
        complete.setOnClickListener(v -> {
            List<TopicGuideItemVO2> chosen = new ArrayList<>();
            for (CheckBox box : boxes) {
                if (box.isChecked()) chosen.add((TopicGuideItemVO2) box.getTag());
            }
            if (chosen.isEmpty()) {
                OrangeToast.showToast("请选择感兴趣的圈子");
                return;
            }
            host().completeListener(chosen);
        });
        root.addView(complete);
        return root;
    }

    private GuideActionListener host() {
        // The parent fragment must implement GuideActionListener, or the cast throws
        // ClassCastException on the first tap; with no parent fragment the result is null and the
        // call throws NullPointerException.
        return (GuideActionListener) getParentFragment();
    }
}
