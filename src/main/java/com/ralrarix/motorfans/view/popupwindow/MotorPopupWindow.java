/*
 * PopupWindow subclass with a builder that collects the content view, the size and the focusable
 * and outside-touch flags, then applies them in create. A zero width or height becomes
 * wrap_content; other values, including MATCH_PARENT's -1, pass through unchanged.
 */
package com.ralrarix.motorfans.view.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow made through PopupWindowBuilder; a size of 0 means wrap_content.
 */
public class MotorPopupWindow extends PopupWindow {

    /**
     * Adds no methods, so an instance can be passed wherever a PopupWindow.OnDismissListener is
     * taken.
     */
    public interface OnDismissListener extends PopupWindow.OnDismissListener {
    }

    public MotorPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public static class PopupWindowBuilder {
        public final Context context;
        public View view;
        /**
         * Both are 0 until size is called, and create turns 0 into wrap_content.
         */
        public int width, height;
        public boolean focusable, outsideTouchable;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public MotorPopupWindow create() {
            MotorPopupWindow window = new MotorPopupWindow(view,
                    width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width,
                    height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
            // The flags are applied after construction, changing the window from PopupWindow's
            // defaults; both are false unless the builder set them.
            window.setFocusable(focusable);
            window.setOutsideTouchable(outsideTouchable);
            return window;
        }
    }
}
