/*
 * Screen for editing a user's profile: name, email, birth date, gender, photo and mobile number.
 * It is the view side of a presenter pair. onViewCreated injects the presenter, attaches itself
 * and asks for the profile, and the presenter then fills the form through the setter, progress and
 * message callbacks. A photo is chosen in a dialog, may need a camera permission request, and goes
 * through an image cropper whose result path is kept in imagePath. The save button sends the form
 * and that path to the presenter, and a successful save or a confirmed mobile change ends the host
 * activity with RESULT_OK.
 */
package sd.lemon.user.updateprofile;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.activity.result.contract.ActivityResultContracts;

import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.squareup.picasso.Picasso;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.lemon.R;
import sd.lemon.commons.BaseFragment;
import sd.lemon.user.login.CountryAdapter;
import sd.lemon.user.login.CountryItem;
import sd.lemon.user.updateprofile.changemobile.ChangeMobileActivity;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;

import user.updateprofile.di.UpdateProfileComponentImpl;
import user.updateprofile.di.UpdateProfileModule;

import analytics.LemonAnalytics.GeneralEvents;

public class UpdateProfileFragment extends BaseFragment implements UpdateProfileView {
    private static final Integer UNUSED_REQUEST_CODE = 847;
    /**
     * Passed to requestPermissions for the camera; onRequestPermissionsResult recognises the
     * camera request by its permission name, not by this code.
     */
    private static final Integer CAMERA_PERMISSION_REQUEST_CODE = 558;

    /**
     * The dialog from the latest showProgressDialog call; null until progress is first shown.
     */
    private ProgressDialog progressDialog;

    @BindView(R.id.profileTitleTextView)
    TextView profileTitleTextView;
    @BindView(R.id.profileSubTitleTextView)
    TextView profileSubTitleTextView;
    @BindView(R.id.mobileWrapper)
    TextInputLayout mobileWrapper;
    @BindView(R.id.mobileNumberEditText)
    EditText mobileNumberEditText;
    @BindView(R.id.countrySpinner)
    Spinner countrySpinner;
    @BindView(R.id.fullNameEditText)
    EditText fullNameEditText;
    @BindView(R.id.emailEditText)
    EditText emailEditText;
    @BindView(R.id.dobEditText)
    EditText dobEditText;

    @BindView(R.id.profileImageView)
    CircleImageView profileImageView;
    @BindView(R.id.uploadImageTextView)
    TextView uploadImageTextView;
    @BindView(R.id.maleRadioButton)
    RadioButton maleRadioButton;
    @BindView(R.id.femaleRadioButton)
    RadioButton femaleRadioButton;
    @BindView(R.id.changeMobileButton)
    MaterialButton changeMobileButton;
    @BindView(R.id.mobileLayout)
    ViewGroup mobileLayout;
    UpdateProfilePresenter presenter;

    private CountryAdapter countryAdapter;

    /**
     * Local file path of the last successful crop. It stays null until a crop succeeds and is
     * passed unchanged to updateProfile.
     */
    private String imagePath;

    /**
     * The flag is stored under "EXTRA_LOGGED_IN", which onViewCreated reads to choose between the
     * title header and the mobile number section.
     */
    public static UpdateProfileFragment newInstance(Boolean isLoggedIn) {
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_LOGGED_IN", isLoggedIn);

        UpdateProfileFragment fragment = new UpdateProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Activity result launchers must be registered before the fragment is created, which field
     * initialisers guarantee; each forwards its result to the matching handler below.
     */
    ActivityResultLauncher<CropImageContractOptions> cropImageLauncher = registerForActivityResult(new CropImageContract(),
            result -> onCropImageResult(result));
    ActivityResultLauncher<Intent> changeMobileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onChangeMobileResult(result));
    ActivityResultLauncher<String> cameraLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            isGranted -> launchImageCropper(isGranted));

    /**
     * On success the cropped file's path is saved for onUpdateClicked and previewed. On failure
     * any error is only printed, and imagePath keeps its previous value.
     */
    private void onCropImageResult(CropImageView.CropResult result) {
        if (result.isSuccessful()) {
            String imagePath = result.getUriFilePath(requireContext(), true);
            try {
                this.imagePath = imagePath;
                Picasso.with(getActivity())
                        .load("file://" + imagePath)
                        .centerCrop()
                        .fit()
                        .into(profileImageView);
                uploadImageTextView.setText(getString(R.string.change_image));
            } catch (Exception e) {
                e.printStackTrace();
                showErrorMessage(e.getMessage());
            }
        } else {
            if (result.getError() != null) {
                result.getError().printStackTrace();
            }
        }
    }

    private void onChangeMobileResult(ActivityResult result) {
        // Only RESULT_OK is acted on: the host activity reports success and closes. Any other
        // result leaves this screen open unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            requireActivity().setResult(Activity.RESULT_OK);
            requireActivity().finish();
        }
    }

    /**
     * Callback for cameraLauncher. The grant result is written into options.imageSourceIncludeCamera and the cropper is
     * launched whether or not permission was granted.
     */
    private void launchImageCropper(Boolean isGranted) {
        CropImageOptions options = new CropImageOptions();
        options.guidelines = CropImageView.Guidelines.ON;
        options.cropShape = CropImageView.CropShape.OVAL;
        options.fixAspectRatio = true;
        options.imageSourceIncludeCamera = isGranted;
        cropImageLauncher.launch(new CropImageContractOptions(null, options));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_profile, container, false);
        // Fills the @BindView fields and click handlers; the view fields stay null until this
        // runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached after the superclass teardown. This relies on onViewCreated
        // having injected it first.
        presenter.detach();
    }

    @OnClick(R.id.changeMobileButton)
    void onChangeMobileClicked() {
        changeMobileLauncher.launch(ChangeMobileActivity.Companion.newIntent(requireContext()));
    }

    @OnClick(R.id.dobEditText)
    public void onDobClicked() {
        // Starts at today and moves to the date already in the field when it parses as yyyy-MM-dd.
        // If parsing fails, the exception is printed and the picker opens at today.
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(dobEditText.getText())) {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                calendar.setTime(dateFormatter.parse(dobEditText.getText().toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The latest date the picker allows is twelve years before today. For example, on
        // 2024-06-15 the latest birth date is 2012-06-15.
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.YEAR, -12);
        new SpinnerDatePickerDialogBuilder()
                .context(requireContext())
                .callback((datePicker, year, month, day) -> onDateSet(datePicker, year, month, day))
                .spinnerTheme(R.style.NumberPickerStyle)
                .defaultDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
                .maxDate(maxCalendar.get(Calendar.YEAR), maxCalendar.get(Calendar.MONTH), maxCalendar.get(Calendar.DATE))
                .build().show();
    }

    private void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so 1 is added before formatting. Year 1990, month 0,
        // day 5 gives "1990-01-05", the same yyyy-MM-dd shape that onDobClicked parses.
        dobEditText.setText(String.format(Locale.US, "%02d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
    }

    @OnClick(R.id.profileImageViewGroup)
    public void onProfileImageClicked() {
        // Item 0 is camera and item 1 is gallery, and onProfileImageOptionSelected depends on that
        // order.
        new MaterialDialog.Builder(requireActivity()).items(new String[]{getString(R.string.camera), getString(R.string.gallery)}).itemsCallback((dialog, view, which, text) -> onProfileImageOptionSelected(dialog, view, which, text)).show();
    }

    private void onProfileImageOptionSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
        // startImagePick takes the gallery flag first. Choosing item 0 calls startImagePick(false,
        // true), a camera-only pick.
        boolean fromCamera = which == 0;
        boolean fromGallery = which == 1;
        startImagePick(fromGallery, fromCamera);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result whose first permission is CAMERA is handled here, whatever the request code.
        // The grant check uses only the first entry.
        if (permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once granted, the pick restarts as camera-only, since only the camera path asks
                // for permission.
                startImagePick(false, true);
            } else {
                MaterialDialog.Builder builder;
                MaterialDialog.SingleButtonCallback listener;
                // If Android still allows a rationale, the dialog's positive button asks again.
                // Otherwise a system prompt can no longer appear, so the positive button opens the
                // app's settings page.
                if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), android.Manifest.permission.CAMERA)) {
                    // The typeface name is the second '/'-separated segment of the app_font
                    // string, so that string must contain a '/'.
                    builder = new MaterialDialog.Builder(requireActivity()).content(R.string.camera_permission_needed).positiveText(R.string.ok).negativeText(R.string.cancel).typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1]);
                    listener = (dialog, which) -> requestCameraPermission(dialog, which);
                } else {
                    builder = new MaterialDialog.Builder(requireContext()).content(R.string.camera_permission_denied).positiveText(R.string.open_settings).negativeText(R.string.cancel).typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1]);
                    listener = (dialog, which) -> openAppSettings(dialog, which);
                }
                builder.onPositive(listener).show();
            }
        }
    }

    private void requestCameraPermission(MaterialDialog dialog, DialogAction which) {
        // The new answer comes back through onRequestPermissionsResult, which can show this dialog
        // again if it is denied again.
        requestPermissions(new String[]{android.Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
    }

    private void openAppSettings(MaterialDialog dialog, DialogAction which) {
        // Opens this app's details page in system settings, where the user can grant the camera
        // permission manually.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
        dialog.dismiss();
    }

    @OnClick(R.id.proceedButton)
    void onUpdateClicked() {
        String name = fullNameEditText.getText().toString();
        String email = emailEditText.getText().toString();
        String dob = dobEditText.getText().toString();
        // Gender is coded 1 for male, 2 for female, and null when neither button is checked.
        // setGender reads the same codes.
        Integer gender = maleRadioButton.isChecked() ? Integer.valueOf(1) : femaleRadioButton.isChecked() ? Integer.valueOf(2) : null;
        // imagePath is null unless a crop has succeeded on this screen, so a save without a new
        // photo sends null for it.
        presenter.updateProfile(name, gender, email, dob, imagePath);
    }

    @OnClick(R.id.uploadImageTextView)
    public void onUploadImageClicked() {
        // Same camera and gallery choice as the profile image tap, with item 0 as camera and item
        // 1 as gallery.
        new MaterialDialog.Builder(requireActivity()).items(new String[]{getString(R.string.camera), getString(R.string.gallery)}).itemsCallback((dialog, view, which, text) -> onUploadImageOptionSelected(dialog, view, which, text)).show();
    }

    private void onUploadImageOptionSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
        boolean fromCamera = which == 0;
        boolean fromGallery = which == 1;
        // Same mapping as onProfileImageOptionSelected: the gallery flag is passed first.
        startImagePick(fromGallery, fromCamera);
    }

    private void initDaggerComponent() {
        UpdateProfileComponentImpl.builder()
                .appComponent(getAppComponent())
                .updateProfileModule(new UpdateProfileModule())
                .build()
                .inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must happen before the presenter is used on the next line.
        initDaggerComponent();
        presenter.attachView(this);

        String[] countriesCodesList = getResources().getStringArray(R.array.countries_code);
        // The placeholder is set before showProfile so that an image loaded by showProfileImage
        // replaces it rather than being replaced.
        profileImageView.setImageResource(R.drawable.ic_user);
        // The SIM country code comes from getSimCountryCode, which returns an empty string when
        // nothing matches.
        presenter.showProfile(countriesCodesList, getSimCountryCode());
        // With no arguments or no flag, the title, subtitle and mobile section keep their layout
        // defaults.
        if (getArguments() != null && getArguments().containsKey("EXTRA_LOGGED_IN")) {

            if (getArguments().getBoolean("EXTRA_LOGGED_IN", false)) {
                profileTitleTextView.setVisibility(View.GONE);
                profileSubTitleTextView.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);

            } else {
                profileTitleTextView.setVisibility(View.VISIBLE);
                profileSubTitleTextView.setVisibility(View.VISIBLE);
                mobileLayout.setVisibility(View.GONE);
            }
        }

        // A view uses the first state set that matches, so an unchecked button gets the border
        // color and a checked one gets the primary color.
        ColorStateList radioButtonColorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked},
                },
                new int[]{
                        ContextCompat.getColor(requireActivity(), R.color.bg_input_border),
                        ContextCompat.getColor(requireActivity(), R.color.colorPrimary),
                }
        );
        maleRadioButton.setButtonTintList(radioButtonColorStateList);
        femaleRadioButton.setButtonTintList(radioButtonColorStateList);

        // From Android M (API 23) the compound drawable follows the color list automatically.
        // Older versions set the tint manually now and again on every check change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            maleRadioButton.setCompoundDrawableTintList(radioButtonColorStateList);
            femaleRadioButton.setCompoundDrawableTintList(radioButtonColorStateList);
        } else {
            tintRadioButton(maleRadioButton, maleRadioButton.isChecked());
            tintRadioButton(femaleRadioButton, femaleRadioButton.isChecked());
            maleRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    tintRadioButton(maleRadioButton, isChecked);
                }
            });
            femaleRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    tintRadioButton(femaleRadioButton, isChecked);
                }
            });
        }
    }

    private void tintRadioButton(RadioButton radioButton, Boolean isChecked) {
        // The tint color comes from the button's current checked state, read from the button. The
        // start compound drawable is tinted, and the layout must supply one.
        boolean ltr = radioButton.isChecked();
        Drawable[] drawables = radioButton.getCompoundDrawablesRelative();
        Drawable drawable = ltr ? drawables[0] : drawables[0];
        drawable.setTint(ltr ? getResources().getColor(R.color.colorPrimary)
                : getResources().getColor(R.color.bg_input_border));
    }

    @Override
    public void setCountries(List<CountryItem> countryItemList, int selectedIndex) {
        // Each call builds a new adapter and listener. selectedIndex must be a valid position in
        // countryItemList.
        countryAdapter = new CountryAdapter(getActivity(), countryItemList);
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setSelection(selectedIndex);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Integer areaCode = countryAdapter.getItem(position).getAreaCode();
                new StringBuilder().append("areaCode: ").append(areaCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTimeoutMessage() {
        Toast.makeText(getActivity(), R.string.error_timeout, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProfileImage(String imageUrl) {
        Picasso.with(getActivity())
                .load(imageUrl)
                .into(profileImageView);
        uploadImageTextView.setText(R.string.change_image);
    }

    @Override
    public void onEmptyEvent(int messageRes) {
    }

    @Override
    public void onUpdateSuccess() {
        GeneralEvents.updateProfile();
        // The success event is logged before the null check on getActivity(). When getActivity() is
        // null, nothing is finished.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    public String getSimCountryCode() {
        String countryCode = "";
        TelephonyManager manager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // getSimCountryIso is upper-cased so it can match the entries in the countries_code array.
        String countryIso = manager.getSimCountryIso().toUpperCase();
        String[] countries = getResources().getStringArray(R.array.countries_code);
        for (String country : countries) {
            String[] parts = country.split(",");
            // Each array entry is split on commas and its second field is compared with the
            // trimmed SIM ISO, so every entry needs at least two fields.
            if (parts[1].trim().equals(countryIso.trim())) {
                countryCode = parts[1];
                break;
            }
        }
        // This is the matched second field as written in the array, without trimming, or "" when
        // no entry matches.
        return countryCode;
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void showMessageRes(int messageRes) {
        Toast.makeText(getActivity(), messageRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideProgress() {
        // A null check is needed because hideProgress can be called before any progress dialog has
        // been created.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgressDialog() {
        // A new dialog is built on every call and replaces the reference that hideProgress
        // dismisses.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes it, so it stays on screen until hideProgress
        // runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void setFullName(String fullName) {
        fullNameEditText.setText(fullName);
    }

    @Override
    public void setDob(String dob) {
        dobEditText.setText(dob);
    }

    @Override
    public void setEmail(String email) {
        emailEditText.setText(email);
    }

    @Override
    public void setGender(Integer gender) {
        // Code 1 checks male and 2 checks female; any other number changes neither button.
        if (gender == 1) {
            maleRadioButton.setChecked(true);
        } else if (gender == 2) {
            femaleRadioButton.setChecked(true);
        }
    }

    @Override
    public void showMobileInput() {
        countrySpinner.setVisibility(View.VISIBLE);
        mobileNumberEditText.setEnabled(true);
    }

    @Override
    public void showLockedMobileNumber(String mobileNumber) {
        // When the number is locked, the country picker is hidden and the field is disabled, so
        // the user can only edit it through the change-mobile flow.
        countrySpinner.setVisibility(View.GONE);
        mobileNumberEditText.setText(mobileNumber);
        mobileNumberEditText.setEnabled(false);
    }

    public void startImagePick(boolean defaultSourceGallery, boolean defaultSourceCamera) {
        CropImageOptions options = new CropImageOptions();
        options.imageSourceIncludeCamera = defaultSourceCamera;
        options.imageSourceIncludeGallery = defaultSourceGallery;
        options.guidelines = CropImageView.Guidelines.ON;
        options.cropShape = CropImageView.CropShape.OVAL;
        options.fixAspectRatio = true;
        CropImageContractOptions pickOptions = new CropImageContractOptions(null, options);
        // A camera pick without the camera permission asks for it instead of launching.
        // onRequestPermissionsResult then resumes with a camera-only pick, and the options built
        // above are not used.
        if (defaultSourceCamera && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            // The cropper shows the enabled sources and returns through cropImageLauncher to
            // onCropImageResult.
            cropImageLauncher.launch(pickOptions);
        }
    }
}
