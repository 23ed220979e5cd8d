/*
 * Shows a one-button alert whose title, message, icon, button text and background color come from
 * newInstance through the arguments bundle. onCreateView fills the views from those arguments.
 * Tapping the button calls the listener, if one is set, and closes the dialog. onStart stretches
 * the dialog window to full width.
 */
package com.mirelin.finder.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirelin.finder.OnConfirmAlertDialogClickListner;
import com.mirelin.finder.R;

public class SingleAlertConfirmFragmentDialog extends DialogFragment {

    @BindView(R.id.btYes)
    TextView yesButton;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvIcon)
    ImageView tvIcon;

    @BindView(R.id.tvMessage)
    TextView tvMessage;

    @BindView(R.id.bgLayout)
    LinearLayout bgLayout;

    /**
     * The listener newInstance was given. A dialog that the framework recreates has none.
     */
    private OnConfirmAlertDialogClickListner alertClickListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.single_confirm_alert, container);

        ButterKnife.bind(this, view);
        // Every value read here must have been put in by newInstance; the same title goes to both
        // the window and tvTitle.
        getDialog().setTitle(getArguments().getString("title"));

        yesButton.setText(getArguments().getString("buttonYes"));
        tvTitle.setText(getArguments().getString("title"));
        tvMessage.setText(getArguments().getString("message"));
        // drawableIcon is a drawable resource id, while bgcolor is an actual color value, because
        // setBackgroundColor takes a color and not a resource id.
        tvIcon.setImageResource(getArguments().getInt("drawableIcon"));
        bgLayout.setBackgroundColor(getArguments().getInt("bgcolor"));

        yesButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener the button only closes the dialog.
                        if (alertClickListener != null) {
                            alertClickListener.onPositiveButtonClick();
                        }
                        // The listener runs before dismiss, so it sees the dialog still attached.
                        dismiss();
                    }
                });

        return view;


    }

    /**
     * Text and ids go into the bundle, which survives recreation, while the listener is set
     * directly on the new instance.
     */
    public static SingleAlertConfirmFragmentDialog newInstance(String title, String message, int drawableIcon, String buttonText, int bgcolor, OnConfirmAlertDialogClickListner listener) {
        SingleAlertConfirmFragmentDialog f = new SingleAlertConfirmFragmentDialog();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putInt("drawableIcon", drawableIcon);
        args.putString("buttonYes", buttonText);
        args.putInt("bgcolor", bgcolor);

        f.alertClickListener = listener;
        f.setArguments(args);
        return f;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Skipped when the fragment is not shown as a dialog and so has no window to resize.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

}
