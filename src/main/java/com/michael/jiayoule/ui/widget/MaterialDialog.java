/*
 * Wraps an AlertDialog that is built through a fluent builder, where each button appears only if
 * its label was set. Clicks on the positive, negative and neutral buttons go to a single
 * ButtonCallback, which receives the wrapper. build() creates and shows the dialog and only then
 * stores it in the wrapper, so dismiss() needs a wrapper from build() or one given a dialog
 * through setAlertDialog. The extra fields let a caller attach an int, a string or an object
 * before a click and read it back inside the callback.
 */
package com.michael.jiayoule.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.app.AlertDialog;

/**
 * @function material dialog
 */
public class MaterialDialog {
    /**
     * Null until build() or setAlertDialog runs; calling dismiss() before that throws a
     * NullPointerException.
     */
    private AlertDialog alertDialog;
    protected int extraInt;
    /**
     * Defaults to an empty string, while extraInt defaults to 0 and extraObject to null.
     */
    protected String extraString="";
    protected Object extraObject;
    public void setAlertDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }
    public void setExtraInt(int extraInt){
        this.extraInt = extraInt;
    }
    public int getExtraInt(){
        return extraInt;
    }
    public void setExtraString(String extraString){
        this.extraString = extraString;
    }
    public String getExtraString(){
        return extraString;
    }
    public Object getExtraObject() {
        return extraObject;
    }
    public void setExtraObject(Object extraObject) {
        this.extraObject = extraObject;
    }

    public void dismiss(){
        alertDialog.dismiss();
    }

    /**
     * Every handler is a no-op by default, so subclasses override only the buttons they care
     * about. The Object methods are final, so callbacks keep identity equality and the default
     * hash and string. build() wires only onPositive, onNegative and onNeutral.
     */
    public static abstract class ButtonCallback {
        public void onAny(MaterialDialog dialog) {}
        public void onPositive(MaterialDialog dialog) {}
        public void onNegative(MaterialDialog dialog) {}
        public void onNeutral(MaterialDialog dialog) {}
        @Override
        protected final Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
        @Override
        public final boolean equals(Object o) {
            return super.equals(o);
        }
        @Override
        protected final void finalize() throws Throwable {
            super.finalize();
        }
        @Override
        public final int hashCode() {
            return super.hashCode();
        }
        @Override
        public final String toString() {
            return super.toString();
        }
    }

    public static class MaterialBuilder extends AlertDialog.Builder{
        private String positiveText;
        private String negativeText;
        private String neutralText;
        /**
         * A no-op callback is used by default, so button clicks do nothing when callback() is
         * never called.
         */
        private ButtonCallback buttonCallback = new ButtonCallback() {
        };
        private DialogInterface.OnDismissListener onDismissListener;


        public MaterialBuilder(@NonNull Context context) {
            super(context);
        }
        public MaterialBuilder title(String title){
            // setTitle returns this same builder, so the cast keeps chaining on MaterialBuilder.
            return (MaterialBuilder)this.setTitle(title);
        }
        public MaterialBuilder content(String content){
            return (MaterialBuilder)this.setMessage(content);
        }
        public MaterialBuilder positiveText(String positiveText){
            this.positiveText = positiveText;
            return this;
        }
        public MaterialBuilder negativeText(String negetiveText){
            this.negativeText = negetiveText;
            return this;
        }
        public MaterialBuilder neutralText(String neutralText){
            this.neutralText = neutralText;
            return this;
        }
        public MaterialBuilder callback(ButtonCallback buttonCallback){
            // A null argument keeps the callback that was set before.
            if(buttonCallback!=null) {
                this.buttonCallback = buttonCallback;
            }
            return this;
        }
        public MaterialBuilder dismissListener(DialogInterface.OnDismissListener onDismissListener){
            this.onDismissListener = onDismissListener;
            return this;
        }
        public MaterialBuilder cancelable(boolean cancelable){
            this.setCancelable(cancelable);
            return this;
        }
        @UiThread
        public MaterialDialog build(){
            final MaterialDialog materialDialog = new MaterialDialog();
            // Only a null label skips the button; an empty string still adds one.
            if(positiveText!=null) {
                this.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener captures the wrapper before its dialog is set. Clicks
                        // arrive after build() has returned, so dismiss() works inside the
                        // callback.
                        buttonCallback.onPositive(materialDialog);
                    }
                });
            }
            if(negativeText!=null) {
                this.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buttonCallback.onNegative(materialDialog);
                    }
                });
            }
            if(neutralText!=null) {
                this.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buttonCallback.onNeutral(materialDialog);
                    }
                });
            }
            // create() has to come after the set*Button calls, because it builds the dialog from
            // the buttons configured on the builder so far.
            AlertDialog alertDialog = this.create();
            alertDialog.setOnDismissListener(onDismissListener);

            // The dialog is shown right away, which is why build() is marked for the UI thread.
            alertDialog.show();
            materialDialog.setAlertDialog(alertDialog);
            return materialDialog;
        }
    }
}
