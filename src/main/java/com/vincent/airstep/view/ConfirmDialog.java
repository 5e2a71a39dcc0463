/*
 * Builds a two-button confirmation dialog by chaining setters on the instance that create returns;
 * show then attaches it to the stored FragmentManager under the tag "ConfirmDialog". onCreateView
 * copies the stored texts into the dialog_confirm layout and sends each button's click, with the
 * dialog itself, to its listener, so the listener can dismiss it.
 */
package com.vincent.airstep.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.vincent.airstep.R;

/**
 * A message with a left and a right button, shown on the given FragmentManager. Each button
 * calls its listener, which decides whether to dismiss.
 */
public class ConfirmDialog extends DialogFragment {

    public interface OnDialogClickListener {
        void onClick(ConfirmDialog dialog);
    }

    private FragmentManager fragmentManager;
    private String content;
    private String leftText;
    private String rightText;
    private OnDialogClickListener leftListener;
    private OnDialogClickListener rightListener;

    /**
     * Nothing is shown here; the dialog appears only once show() is called.
     */
    public static ConfirmDialog create(FragmentManager fragmentManager) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.fragmentManager = fragmentManager;
        return dialog;
    }

    public ConfirmDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public ConfirmDialog setLeftBtn(String text, OnDialogClickListener listener) {
        leftText = text;
        leftListener = listener;
        return this;
    }

    public ConfirmDialog setRightBtn(String text, OnDialogClickListener listener) {
        rightText = text;
        rightListener = listener;
        return this;
    }

    public void show() {
        // This tag is how other code finds the dialog again, as AppHost.tapDialog does with
        // findFragmentByTag.
        show(fragmentManager, "ConfirmDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        TextView left = view.findViewById(R.id.tv_left);
        TextView right = view.findViewById(R.id.tv_right);
        left.setText(leftText);
        right.setText(rightText);
        // Both listeners have to be set before the dialog is shown, since tapping a button whose
        // listener is null throws a NullPointerException.
        left.setOnClickListener(v -> leftListener.onClick(this));
        right.setOnClickListener(v -> rightListener.onClick(this));
        return view;
    }
}
