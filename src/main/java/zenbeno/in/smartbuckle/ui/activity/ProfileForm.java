/*
 * Edits a UserVo in place through four pick lists and saves it. bind fills the four views from the
 * profile and wires each one to an AlertDialog list built by choose. Every pick writes straight
 * into the UserVo the caller passed in, which is the form's only state. isComplete tells whether
 * gender, height and weight are set. save posts the profile and then, through fetchAndStore,
 * replaces the user kept in UserHelper with the server's copy. Callers bind, check isComplete,
 * then save.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.webutil.APICallbacks;
import zenbeno.in.smartbuckle.database.UserHelper;
import zenbeno.in.smartbuckle.model.UserVo;
import zenbeno.in.smartbuckle.webutil.AccountClient;

import store.gooseberry.smartbuckle.R;

/**
 * The part RegUserProfileActivity and EditProfileActivity share: gender, height, weight and units
 * chosen from lists, and the save. A height or weight is kept in the units shown when it was
 * chosen; a metric choice zeroes feet, inches and pounds, since AccountMapper prefers feet and
 * pounds when they are not 0.
 */
class ProfileForm {

    /**
     * These strings are both stored as the unit setting and shown in the units list, so every
     * comparison with IMPERIAL depends on their exact text.
     */
    static final String METRIC = "Metric";
    static final String IMPERIAL = "Imperial";

    private static final String[] GENDERS = {"Male", "Female"};
    private static final String[] UNITS = {METRIC, IMPERIAL};
    /**
     * Each pair is an inclusive range for a pick list: 120 to 220 cm gives 101 items, 48 to 87
     * inches gives 40 (4' 0" to 7' 3"), 30 to 200 kg gives 171, and 66 to 440 lbs gives 375.
     */
    private static final int MIN_CM = 120, MAX_CM = 220;
    private static final int MIN_INCHES = 48, MAX_INCHES = 87;
    private static final int MIN_KG = 30, MAX_KG = 200;
    private static final int MIN_LBS = 66, MAX_LBS = 440;

    private final Activity activity;
    private final UserVo userVo;
    private final AccountClient accountClient;
    private final SharedPreferencesManager sharedPreferencesManager;

    ProfileForm(Activity activity, UserVo userVo) {
        this.activity = activity;
        this.userVo = userVo;
        // A profile without units starts as metric, so bind and the height and weight lists never
        // compare a null with IMPERIAL.
        if (TextUtils.isEmpty(userVo.getUnits())) {
            userVo.setUnits(METRIC);
        }
        accountClient = new AccountClient();
        sharedPreferencesManager = SharedPreferencesManager.getInstance(activity);
    }

    /**
     * Shows the values the profile already has and opens a list on each click.
     */
    void bind(final TextView genderSelect, final TextView heightSelect, final TextView weightSelect, final TextView unitSelect) {
        if (!TextUtils.isEmpty(userVo.getGender())) {
            genderSelect.setText(userVo.getGender());
        }
        // A height counts as set when either feet or centimetres is non-zero, and the current
        // units choose which is shown. Example: 5 ft 10 in becomes 5 * 12 + 10 = 70 inches and is
        // shown as 5' 10".
        if (userVo.getHeightFeet() != 0 || userVo.getHeightCm() != 0) {
            heightSelect.setText(userVo.getUnits().equals(IMPERIAL)
                    ? inchesText(userVo.getHeightFeet() * 12 + userVo.getHeightInch()) : userVo.getHeightCm() + " cm");
        }
        if (userVo.getWeightLbs() != 0 || userVo.getWeightKg() != 0) {
            weightSelect.setText(userVo.getUnits().equals(IMPERIAL) ? userVo.getWeightLbs() + " lbs" : userVo.getWeightKg() + " kg");
        }
        unitSelect.setText(userVo.getUnits());

        genderSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(R.string.label_gender, GENDERS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        userVo.setGender(GENDERS[which]);
                        genderSelect.setText(GENDERS[which]);
                    }
                });
            }
        });
        heightSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The units are read at each click, so a units change made since bind decides
                // which list opens next; imperial and min are final so the dialog listener can use
                // them.
                final boolean imperial = userVo.getUnits().equals(IMPERIAL);
                final int min = imperial ? MIN_INCHES : MIN_CM;
                final String[] items = new String[(imperial ? MAX_INCHES : MAX_CM) - min + 1];
                for (int i = 0; i < items.length; i++) {
                    items[i] = imperial ? inchesText(min + i) : (min + i) + " cm";
                }
                choose(R.string.label_height, items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (imperial) {
                            // Example: in the inches list, which 22 is 48 + 22 = 70 inches, stored
                            // as 70 / 12 = 5 feet and 70 % 12 = 10 inches.
                            userVo.setHeightFeet((min + which) / 12);
                            userVo.setHeightInch((min + which) % 12);
                        } else {
                            userVo.setHeightCm(min + which);
                            // Feet and inches are zeroed after a metric pick so the centimetres
                            // are what AccountMapper reads; an imperial pick leaves any earlier
                            // centimetres as they were.
                            userVo.setHeightFeet(0);
                            userVo.setHeightInch(0);
                        }
                        heightSelect.setText(items[which]);
                    }
                });
            }
        });
        weightSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean imperial = userVo.getUnits().equals(IMPERIAL);
                final int min = imperial ? MIN_LBS : MIN_KG;
                final String[] items = new String[(imperial ? MAX_LBS : MAX_KG) - min + 1];
                for (int i = 0; i < items.length; i++) {
                    items[i] = (min + i) + (imperial ? " lbs" : " kg");
                }
                choose(R.string.label_weight, items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (imperial) {
                            // Example: which 34 in the pounds list is 66 + 34 = 100 lbs.
                            userVo.setWeightLbs(min + which);
                        } else {
                            userVo.setWeightKg(min + which);
                            // Pounds are zeroed for the same reason as feet in the height list, so
                            // the kilograms reach the server.
                            userVo.setWeightLbs(0);
                        }
                        weightSelect.setText(items[which]);
                    }
                });
            }
        });
        unitSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(R.string.label_units, UNITS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        userVo.setUnits(UNITS[which]);
                        unitSelect.setText(UNITS[which]);
                    }
                });
            }
        });
    }

    /**
     * Units are not checked because the constructor always sets them. A field pair that is 0 on
     * both sides means that value was never picked, since every list's minimum is above 0.
     */
    boolean isComplete() {
        return !TextUtils.isEmpty(userVo.getGender())
                && (userVo.getHeightFeet() != 0 || userVo.getHeightCm() != 0)
                && (userVo.getWeightLbs() != 0 || userVo.getWeightKg() != 0);
    }

    /**
     * Saves the profile on the server, then fetches it back and stores it with the chosen units
     * in UserHelper, which UsersManagement reads. Succeeds with the stored UserVo.
     */
    void save(final APICallbacks callbacks) {
        accountClient.saveProfile(activity, sharedPreferencesManager, userVo, new APICallbacks() {
            @Override
            public <E> void onSuccess(E result) {
                // The units come from the form because the server's copy carries none, and the
                // caller's callbacks receive the fetched and stored UserVo, not the one edited
                // here.
                fetchAndStore(activity, accountClient, sharedPreferencesManager, userVo.getUnits(), callbacks);
            }

            @Override
            public <E> void onFailure(int errorCode, String errorMessage, E result) {
                callbacks.onFailure(errorCode, errorMessage, result);
            }
        });
    }

    /**
     * Fetches the session's profile and keeps it as the one user of UserHelper. The server has no
     * units, so they are given.
     */
    static void fetchAndStore(final Activity activity, AccountClient accountClient, SharedPreferencesManager sharedPreferencesManager,
                              final String units, final APICallbacks callbacks) {
        accountClient.fetchProfile(activity, sharedPreferencesManager, new APICallbacks() {
            @Override
            public <E> void onSuccess(E result) {
                // The cast relies on mapFetchProfileResponse returning a UserVo, as
                // AccountClient.fetchProfile promises.
                UserVo fetched = (UserVo) result;
                fetched.setUnits(units);
                UserHelper userHelper = UserHelper.getInstance(activity);
                // Deleting before inserting leaves UserHelper holding one user, the one just
                // fetched.
                userHelper.deleteUser();
                userHelper.insertOrUpdateUser(fetched);
                callbacks.onSuccess(fetched);
            }

            @Override
            public <E> void onFailure(int errorCode, String errorMessage, E result) {
                callbacks.onFailure(errorCode, errorMessage, result);
            }
        });
    }

    private void choose(int titleId, String[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(titleId)
                .setItems(items, listener)
                .show();
    }

    /**
     * Splits the inches into feet with integer division and the remaining inches with the
     * remainder; 87 gives 7' 3".
     */
    private static String inchesText(long inches) {
        return (inches / 12) + "' " + (inches % 12) + "\"";
    }
}
