/*
 * Builds a small guide bubble next to a view, shows it and later dismisses it without user action.
 * The text goes into an inflated layout whose background depends on the arrow direction. The
 * window is shown 100 ms later through a post on the target view, and an RxJava timer dismisses it
 * after 8 s. The window's dismiss listener cancels that timer, so closing the bubble early stops
 * the pending dismiss.
 */
package com.ralrarix.motorfans.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.view.popupwindow.MotorPopupWindow;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * @function  气泡相关工具类
 */
public class PopupUtil {

    public @interface PopDirection{
        /**气泡箭头向上*/
        int TRIANGLE_UP = 1;
        /**气泡箭头向下*/
        int TRIANGLE_DOWN = 2;
    }

    public static MotorPopupWindow showGuidePop(final Context context, String data,@PopDirection int popDirection, View target){
        // A null context returns null, so callers must check the result before using it.
        if(context == null) return null;

        MotorPopupWindow popupWindow;
        final View contentView =  LayoutInflater.from(context).inflate(R.layout.pop_guide_circle, null, false);
        TextView textView = contentView.findViewById(R.id.guide_txt);
        textView.setText(data);
        // Any value other than the two directions keeps the layout's own background and padding.
        if(PopDirection.TRIANGLE_UP == popDirection){
            textView.setBackgroundResource(R.drawable.guide_triangle_up);
            textView.setPadding(Utility.dip2px(14.0F), Utility.dip2px(4.0F),0,0);
        }else if(PopDirection.TRIANGLE_DOWN == popDirection){
            textView.setBackgroundResource(R.drawable.guide_triangle_down);
        }

        popupWindow = new MotorPopupWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .size(0, Utility.dip2px(50.0F))
                .setFocusable(false)
                .setOutsideTouchable(false)
                .create();

        // Posting on the target delays the show until the target's message queue runs it. The
        // window is placed below the target, shifted left by six times dip2px(10) and up by 20
        // pixels.
        target.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAsDropDown(target, -6 * Utility.dip2px(10.0F), -20);
            }
        }, 100);

        // Emits the window after 8 s on the main thread, which dismisses it.
        Disposable countDownDisposable = Observable.just(popupWindow)
                .delay(8000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MotorPopupWindow>() {
                    @Override
                    public void accept(MotorPopupWindow pop) throws Exception {
                        pop.dismiss();
                    }
                });

        // When the window is closed before the timer ends, disposing here drops the 8 s timer, so
        // no second dismiss arrives later.
        popupWindow.setOnDismissListener(new MotorPopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(null != countDownDisposable && !countDownDisposable.isDisposed()){
                    countDownDisposable.dispose();
                }
            }
        });
        return popupWindow;
    }
}
