/*
 * Shows a confirmation dialog that asks whether to lock or unlock one vehicle, then sends the
 * matching request. newInstance puts the vehicle number, the lock flag and the "vp" value into the
 * arguments bundle. onViewCreated reads them to set the title and the vehicle label. The yes
 * button passes "vp" and the flag to ApiLockUnlock, which builds a Retrofit call from WebRequests
 * and the token stored in GlobalPreferManager. It shows a progress dialog while the call runs, and
 * it closes the confirmation dialog only after an HTTP 200 reply.
 */
package com.mirelin.finder.dialogfragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.mirelin.finder.R;
import com.mirelin.finder.apis.Parse;
import com.mirelin.finder.apis.WebRequests;
import com.mirelin.finder.app.App;
import com.mirelin.finder.app.GlobalPreferManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LockUnlockDialogFragment extends DialogFragment {

    @BindView(R.id.vehicle_num_text)
    TextView vehicleNumText;

    @BindView(R.id.yes_no_button_layout)
    LinearLayout yesNoLayout;

    @BindView(R.id.yes_button)
    TextView yesButton;

    @BindView(R.id.no_button)
    TextView noButton;

    @BindView(R.id.title_mob_immob)
    TextView titleMobImmob;

    /**
     * Values go in the arguments bundle rather than in fields, so they are still there when the
     * framework recreates the fragment; the keys "vehicle_num", "lock" and "vp" must match the
     * reads below.
     */
    public static LockUnlockDialogFragment newInstance(String selectedVehicle, boolean isLock, String vp) {
        LockUnlockDialogFragment f = new LockUnlockDialogFragment();
        Bundle args = new Bundle();
        args.putString("vehicle_num", selectedVehicle);
        args.putBoolean("lock", isLock);
        args.putString("vp", vp);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.dialog_lock_unlock, container, false);

        // Binding must happen right after inflation, because onViewCreated uses the @BindView
        // fields at once; before this they are null.
        ButterKnife.bind(this, view);
        getDialog().setTitle("Simple Dialog");
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both branches make the yes/no row visible; only the title text depends on the flag.
        if (getArguments().getBoolean("lock")) {
            titleMobImmob.setText("Lock?");
            yesNoLayout.setVisibility(View.VISIBLE);
        } else {
            titleMobImmob.setText("Unlock?");
            yesNoLayout.setVisibility(View.VISIBLE);
        }

        vehicleNumText.setText(getArguments().getString("vehicle_num"));

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        yesButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The arguments are read again at click time, so the click sends the
                        // values that newInstance stored.
                        ApiLockUnlock(getArguments().getString("vp"), getArguments().getBoolean("lock"));
                    }
                });


    }


    /**
     * Returns false, shows "Field Required" and moves focus to the field when the trimmed text is
     * empty, so "   " counts as empty; otherwise it turns the error off and returns true.
     */
    private boolean validateField(EditText edt, TextInputLayout inpLayout) {
        if (edt.getText().toString().trim().isEmpty()) {
            inpLayout.setError("Field Required");
            edt.requestFocus();
            return false;
        } else {
            inpLayout.setErrorEnabled(false);
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();


        Dialog dialog = getDialog();

        // getDialog() returns null when the fragment is not shown as a dialog, so the window
        // changes are skipped in that case.
        if (dialog != null) {

            // This is done in onStart because the dialog's window exists by then, and it overrides
            // the size the layout would otherwise wrap to.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            getDialog().getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            getDialog().getWindow().setGravity(Gravity.CENTER);
        }
    }


    private void ApiLockUnlock(String vp, boolean lock) {

        Call<JsonObject> lockUnlockCall;
        // A new progress dialog is made for each request, and only this request's callbacks close
        // it.
        final ProgressDialog dialog = new ProgressDialog(getActivity());


        WebRequests webRequests = App.getApiClient().create(WebRequests.class);

        if (lock) {
            dialog.setMessage("Locking");
            lockUnlockCall = webRequests.lock(Parse.lockData(vp, GlobalPreferManager.getToken()));
        } else {
            dialog.setMessage("Unlocking");
            lockUnlockCall = webRequests.unlock(Parse.unlockData(vp, GlobalPreferManager.getToken()));
        }
        // It cannot be cancelled, so it stays on screen until onResponse or onFailure dismisses
        // it.
        dialog.setCancelable(false);
        dialog.show();

        // The call runs asynchronously; on Android, Retrofit runs these callbacks on the main
        // thread, so they may touch dialogs.
        lockUnlockCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Only code 200 counts as success; any other code, for example 401, closes just
                // the progress dialog and leaves the confirmation open.
                if (response.code() == 200) {
                    dialog.dismiss();
                    // Guarded because the fragment may no longer have a dialog when the reply
                    // arrives.
                    if (getDialog() != null) {

                        getDialog().dismiss();
                    }
                    JSONObject jsonObject = null;
                    try {
                        // Turns the Gson body into an org.json object; if parsing fails, the stack
                        // trace is printed and the dialogs are already closed.
                        jsonObject = new JSONObject(response.body().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network or conversion failure, the progress dialog closes and the
                // confirmation stays open, so the user can tap yes again.
                dialog.dismiss();
                Log.e("ERROR", "FAILED" + t.getMessage());
            }
        });
    }


}
