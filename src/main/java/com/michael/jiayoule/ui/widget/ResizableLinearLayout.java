/*
 * A LinearLayout that reports the soft keyboard showing or hiding by comparing its height before
 * and after each size change. onSizeChanged stores the height lost in one shared runnable and
 * posts it to a handler. The handler then calls the listener, if one is set, outside the layout
 * pass.
 */
package com.michael.jiayoule.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * @function 监听键盘高度的线性布局
 */
public class ResizableLinearLayout extends LinearLayout {
    public static final int KEYBOARD_HIDE=0;
    public static final int KEYBOARD_SHOW=1;
    /**
     * Shrink threshold in pixels; a height loss must exceed this to count as the keyboard showing.
     */
    private static final int SOFT_KEYBOARD_MIN_HEIGHT = 50;
    private KeyBoardStateListener keyBoardStateListener;
    /**
     * Bound to the looper of the thread that creates the view.
     */
    private Handler uiHandler = new Handler();
    private OnSizeChangedRunnable onSizeChangedRunnable = new OnSizeChangedRunnable();


    public ResizableLinearLayout(Context context) {
        super(context);
    }

    public ResizableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Positive when the layout shrinks. For example, going from 1800 to 1000 gives 800.
        // Growing back gives -800, and the first layout from 0 gives -h.
        onSizeChangedRunnable.setChangedSize(oldh - h);

        // The same runnable is posted each time, so every queued run reports whatever value was
        // set last.
        uiHandler.post(onSizeChangedRunnable);
    }

    public void setKeyBoardStateListener(KeyBoardStateListener keyBoardStateListener) {
        this.keyBoardStateListener = keyBoardStateListener;
    }


    class OnSizeChangedRunnable implements Runnable{
        private int changedSize;
        public void setChangedSize(int changedSize){
            this.changedSize = changedSize;
        }
        @Override
        public void run() {
            // Any change of 50 or less, including zero and negative values, is reported as
            // KEYBOARD_HIDE together with that raw change.
            if (changedSize > SOFT_KEYBOARD_MIN_HEIGHT) {
                //软键盘弹出
                if (keyBoardStateListener!=null) {
                    keyBoardStateListener.stateChange(KEYBOARD_SHOW, changedSize);
                }
            } else if (keyBoardStateListener!=null){
                //软键盘掩藏
                keyBoardStateListener.stateChange(KEYBOARD_HIDE, changedSize);
            }
        }
    }

    public interface KeyBoardStateListener {
        /**
         *
         * @param state 当前键盘状态
         * @param change 键盘变更高度
         */
        void stateChange(int state, int change);


    }
}
