/*
 * A dialog fragment that shows a title and a message passed in its arguments bundle. newInstance
 * stores both strings, and onCreateView reads them back when the view is built.
 */
package com.mirelin.finder.dialogfragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirelin.finder.R;

public class AlertDialogFragment extends DialogFragment {

    /**
     * The public no-argument constructor lets the framework recreate the fragment. The title and
     * message survive recreation through the arguments bundle, not through fields.
     */
    public AlertDialogFragment(){ }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_confirm_alert, container);
        getDialog().setTitle(getArguments().getString("title"));
        ((TextView) view.findViewById(R.id.tvMessage)).setText(getArguments().getString("message"));
        return view;
    }


    public static AlertDialogFragment newInstance(String title, String message) {
        AlertDialogFragment frag = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("title",title);
        args.putString("message",message);
        frag.setArguments(args);
        return frag;
    }
}
