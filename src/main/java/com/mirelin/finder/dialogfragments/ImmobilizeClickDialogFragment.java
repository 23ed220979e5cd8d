/*
 * A dialog that asks the user to confirm mobilising or immobilising a vehicle and then sends the
 * chosen command to the server. newInstance packs the vehicle number, the prompt mode, an
 * immobiliser setting and the vp value into the arguments. onViewCreated reads them to choose
 * between two prompts: the mobilise prompt shows Yes/No at once, and the immobilise prompt first
 * shows crank and ignition buttons. Pressing crank or ignition records a request name in
 * immobiliseAction and swaps to the Yes/No row. Yes then calls ApiMobilise, which maps the name to
 * a web request, shows a blocking progress dialog and closes this dialog on HTTP 200.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.mirelin.finder.R;
import com.mirelin.finder.apis.JsonCallback;
import com.mirelin.finder.apis.Parse;
import com.mirelin.finder.apis.WebRequests;
import com.mirelin.finder.app.App;
import com.mirelin.finder.app.GlobalPreferManager;
import com.mirelin.finder.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImmobilizeClickDialogFragment extends DialogFragment {

    /**
     * The views below are assigned by ButterKnife.bind in onCreateView, so they stay null until
     * then.
     */
    @BindView(R.id.vehicle_num_text)
    TextView vehicleNumText;
    @BindView(R.id.crank_button)
    Button crankButton;
    @BindView(R.id.ignition_button)
    Button ignitionButton;
    @BindView(R.id.yes_button)
    TextView yesButton;
    @BindView(R.id.no_button)
    TextView noButton;
    @BindView(R.id.yes_no_button_layout)
    LinearLayout yesNoLayout;
    @BindView(R.id.title_mob_immob)
    TextView titleMobImmob;
    /** The immobilise request of the button pressed, which Yes confirms; null in the mobilise prompt. */
    String immobiliseAction;

    /**
     * A public empty constructor allows framework recreation; all inputs come through the bundle
     * built in newInstance.
     */
    public ImmobilizeClickDialogFragment(){ }

    /**
     * yesNo true selects the mobilise prompt, and false selects the immobilise prompt, where
     * immobilize decides which buttons are usable. vp is not displayed; it is only forwarded to
     * every request.
     */
    public static ImmobilizeClickDialogFragment newInstance(String vehicle_num,boolean yesNo,String immobilize,String vp){
        ImmobilizeClickDialogFragment frag = new ImmobilizeClickDialogFragment();
        Bundle args = new Bundle();
        args.putString("vehicle_num",vehicle_num);
        args.putBoolean("yes_no",yesNo);
        args.putString("imm",immobilize);
        args.putString("vp",vp);
        frag.setArguments(args);
        return frag;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_immobilise_click,container,false);
        // Binding must happen here, before onViewCreated, because onViewCreated reads every bound
        // view.
        ButterKnife.bind(this,view);
        getDialog().setTitle("Simple Dialog");


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getArguments().getBoolean("yes_no")){
            titleMobImmob.setText("Mobilize?");
            yesNoLayout.setVisibility(View.VISIBLE);
            // In the mobilise prompt the crank and ignition buttons are hidden. immobiliseAction
            // therefore stays null, and Yes takes the mobilise path.
            crankButton.setVisibility(View.GONE);
            ignitionButton.setVisibility(View.GONE);
        }else{
            titleMobImmob.setText("Immobilize?");
            yesNoLayout.setVisibility(View.GONE);
            crankButton.setVisibility(View.VISIBLE);
            ignitionButton.setVisibility(View.VISIBLE);
            // With imm "0" only crank is usable, so crank then Yes sends IMMOBILISE. With imm "1"
            // only ignition is usable, which gives IGNIMMOBILISE. Any other value greys out both
            // buttons, so no immobilise request can be started from this prompt.
            if(getArguments().getString("imm").equals("0")){
                ignitionButton.setBackgroundColor(Color.parseColor("#EDEDED"));
                ignitionButton.setEnabled(false);
            }else if(getArguments().getString("imm").equals("1")){
                crankButton.setBackgroundColor(Color.parseColor("#EDEDED"));
                crankButton.setEnabled(false);
            }else {
                ignitionButton.setBackgroundColor(Color.parseColor("#EDEDED"));
                ignitionButton.setEnabled(false);
                crankButton.setBackgroundColor(Color.parseColor("#EDEDED"));
                crankButton.setEnabled(false);
            }
        }
        // The vehicle number is filled in for both prompts.
        vehicleNumText.setText(getArguments().getString("vehicle_num"));
        crankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The yes/no row asks to confirm; Yes sends the immobilise request of the button
                // pressed.
                crankButton.setVisibility(View.GONE);
                ignitionButton.setVisibility(View.GONE);
                yesNoLayout.setVisibility(View.VISIBLE);

                immobiliseAction = "IMMOBILISE";
            }
        });

        // The same swap as crank, but Yes will send the ignition immobilise request.
        ignitionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crankButton.setVisibility(View.GONE);
                ignitionButton.setVisibility(View.GONE);
                yesNoLayout.setVisibility(View.VISIBLE);

                immobiliseAction = "IGNIMMOBILISE";
            }
        });

        // No closes the dialog without sending any request, in either prompt.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After crank or ignition, Yes sends that immobilise request. In the mobilise
                // prompt it sends two independent requests, each with its own progress dialog.
                // Their completion order is not fixed, and the first 200 response closes this
                // dialog.
                if (immobiliseAction != null) {
                    ApiMobilise(getArguments().getString("vp"),immobiliseAction);
                    return;
                }
                ApiMobilise(getArguments().getString("vp"),"MOBILISE");
                ApiMobilise(getArguments().getString("vp"),"IGNMOBILISE");

            }
        });

    }



    private boolean  validateField(EditText callToEdittext,TextInputLayout InputlayoutToEdittext){
        if(callToEdittext.getText().toString().trim().isEmpty()){
            InputlayoutToEdittext.setError("Field Required");
            callToEdittext.requestFocus();
            return false;
        }else{
            InputlayoutToEdittext.setErrorEnabled(false);
        }
        return true;
    }


    /**
     * Sizes the dialog's window to the full screen width and to the height of its content.
     * getDialog returns null when the fragment is not shown as a dialog, hence the check.
     */
    @Override
    public void onStart() {
        super.onStart();

        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);

            // A transparent window background lets only the layout's own drawing show, without the
            // default dialog background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            //Set gravity to center
            getDialog().getWindow().setGravity(Gravity.CENTER);
        }
    }

    //api call
    private void ApiMobilise(String vp,String action){
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // A Retrofit service proxy is built from the shared client on every call.
        WebRequests web_requests = App.getApiClient().create(WebRequests.class);
        // action must be one of the four strings below. Otherwise call stays null and enqueue
        // throws.
        Call<JsonObject> call = null;
        if (action.equals("IMMOBILISE")){
            progressDialog.setMessage("Immobilising");
            // All four requests send the same body, built from vp and the stored token; only the
            // endpoint differs.
            call = web_requests.immobilize(Parse.immobiliseData(vp,GlobalPreferManager.getToken()));
        }else if (action.equals("MOBILISE")){
            progressDialog.setMessage("Mobilising");
            call = web_requests.mobilize(Parse.immobiliseData(vp,GlobalPreferManager.getToken()));
        }else if (action.equals("IGNIMMOBILISE")){
            progressDialog.setMessage("Immobilising");
            call = web_requests.ignimmobilize(Parse.immobiliseData(vp,GlobalPreferManager.getToken()));
        }else if (action.equals("IGNMOBILISE")){
            progressDialog.setMessage("Mobilising");
            call = web_requests.ignmobilize(Parse.immobiliseData(vp,GlobalPreferManager.getToken()));
        }


        // The progress dialog is not cancelable, so the user cannot back out while a request is in
        // flight. The two callbacks below are the only places it is dismissed.
        progressDialog.setCancelable(false);
        progressDialog.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The progress dialog is dismissed first on every response, whatever the status.
                progressDialog.dismiss();
                // Only HTTP 200 closes the dialog. Other codes leave it open and show the
                // server's message.
                if (response.code() != 200) {
                    CommonUtils.showToast(JsonCallback.errorMessage(response));
                }
                if (response.code() == 200) {
                    // This check guards the case where getDialog returns null because no dialog is
                    // attached.
                    if (getDialog() != null) {
                        getDialog().dismiss();
                }
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }



                    }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // onFailure covers requests that got no HTTP response, such as network errors.
                // This dialog stays open with its Yes/No row, so Yes can be pressed again.
                progressDialog.dismiss();
                CommonUtils.showToast("Error");
                Log.e("ERROR","FAILED"+t.getMessage());
            }
        });

    }


}
