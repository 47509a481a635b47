/*
 * Reads and writes app settings and the currently selected patient in the default
 * SharedPreferences of the given Context, with a getter and a setter per key. Getters fall back to
 * a default when a key has never been stored: string resources for the three units, a fixed
 * address for the server, an empty string for other text, and 0 for the patient number. Setters
 * commit each key on its own, writing to disk before returning. A get that follows a set on any
 * thread therefore sees the new value.
 */
package kr.pelvenix.smartui.phone.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import kr.pelvenix.smartui.phone.R;

public class PreferenceUtil {

    //--------------------------------------------------------------------------------
    // Property Field
    //--------------------------------------------------------------------------------

    private static PreferenceUtil instance = null;

    //--------------------------------------------------------------------------------
    // Initialization
    //--------------------------------------------------------------------------------

    private PreferenceUtil() {}

    // Singleton Pattern
    public static PreferenceUtil getInstance() {

        // The class holds no per-instance state, so every caller gets the same behaviour from
        // whichever instance it receives.
        if (instance == null) {

            synchronized (PreferenceUtil.class) {
                instance = new PreferenceUtil();
            }
        }

        return instance;
    }

    /**
     * Retrieves the length unit(preference)
     */
    public String getLengthUnit(Context context) {

        // Each call looks up the default preferences for the app's package, so any Context of the
        // app reads the same store.
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        // When no unit has been saved, the string resource item_length_unit_cm is returned. It is
        // resolved at call time, so it follows the device's current resource configuration.
        return preference.getString("cough_preference_lengh_unit", context.getString(R.string.item_length_unit_cm));
    }

    /**
     * Retrieves the weigh unit(preference)
     */
    public String getWeighUnit(Context context) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        // Falls back to item_weigh_unit_kg in the same way that getLengthUnit falls back to its
        // resource.
        return preference.getString("cough_preference_weigh_unit", context.getString(R.string.item_weigh_unit_kg));
    }

    /**
     * Retrieves the pressure unit(preference)
     */

    public String getPressureUnit(Context context) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        // Falls back to the string resource item_pressure_unit_cmH2O when no pressure unit has
        // been saved.
        return preference.getString("cough_preference_pressure_unit", context.getString(R.string.item_pressure_unit_cmH2O));
    }

    /**
     * Retrieves the hospital code(preference)
     */
    public String getHospitalCode(Context context) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        // An empty string means no hospital code was saved, and callers cannot tell this apart
        // from a saved empty value.
        return preference.getString("cough_preference_hospital_code", "");
    }

    /**
     * Retrieves the doctor id(preference)
     */
    public String getDoctorId(Context context) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        // The key string, not the method name, ties this getter to setDoctorId.
        return preference.getString("cough_preference_user_id", "");
    }

    /**
     * Retrieves the doctor name(preference)
     */
    public String getDoctorName(Context context) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        return preference.getString("cough_preference_user_name", "");
    }

    /**
     * Retrieves the message and file server address(preference)
     */
    public String getServerAddress(Context context) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        // This fixed address is returned until setServerAddress stores a value.
        return preference.getString("cough_preference_server_address", "203.0.113.10");
    }

    /**
     * Retrieves the patient no(preference)
     */
    public int getPatientNo(Context context) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        // Returns 0 when no patient number has been saved. getInt throws ClassCastException if
        // this key was stored with another type.
        return preference.getInt("cough_preference_patient_no", 0);
    }

    /**
     * Retrieves the patient id(preference)
     */
    public String getPatientId(Context context) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        return preference.getString("cough_preference_patient_id", "");
    }

    /**
     * Retrieves the patient name(preference)
     */
    public String getPatientName(Context context) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        return preference.getString("cough_preference_patient_name", "");
    }

    /**
     * Retrieves the patient short information(preference)
     */
    public String getPatientShortInfo(Context context) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        return preference.getString("cough_preference_patient_shortinfo", "");
    }

    /**
     * Stores the length unit(preference)
     */
    public void setLengthUnit(Context context, String value) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        // Each setter opens its own editor and commits one key. Values saved by separate setters
        // are therefore written one after another, not as one atomic change.
        SharedPreferences.Editor preferenceEditor = preference.edit();
        preferenceEditor.putString("cough_preference_lengh_unit", value);
        // commit writes to disk on the calling thread before it returns, and its boolean success
        // result is discarded.
        preferenceEditor.commit();
    }

    /**
     * Stores the weigh unit(preference)
     */
    public void setWeighUnit(Context context, String value) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor preferenceEditor = preference.edit();
        preferenceEditor.putString("cough_preference_weigh_unit", value);
        preferenceEditor.commit();
    }

    /**
     * Stores the pressure unit(preference)
     */
    public void setPressureUnit(Context context, String value) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor preferenceEditor = preference.edit();
        preferenceEditor.putString("cough_preference_pressure_unit", value);
        preferenceEditor.commit();
    }

    /**
     * Stores the hospital code(preference)
     */
    public void setHospitalCode(Context context, String value) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor preferenceEditor = preference.edit();
        // The value is stored as given, without any lookup in TbHospital.
        preferenceEditor.putString("cough_preference_hospital_code", value);
        preferenceEditor.commit();
    }

    /**
     * Stores the doctor id(preference)
     */
    public void setDoctorId(Context context, String value) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor preferenceEditor = preference.edit();
        preferenceEditor.putString("cough_preference_user_id", value);
        preferenceEditor.commit();
    }

    /**
     * Stores the doctor name(preference)
     */
    public void setDoctorName(Context context, String value) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor preferenceEditor = preference.edit();
        preferenceEditor.putString("cough_preference_user_name", value);
        preferenceEditor.commit();
    }

    /**
     * Stores the message and file server address(preference)
     */
    public void setServerAddress(Context context, String value) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor preferenceEditor = preference.edit();
        // Any string is accepted, including an empty one, which getServerAddress then returns
        // instead of its default.
        preferenceEditor.putString("cough_preference_server_address", value);
        preferenceEditor.commit();
    }

    /**
     * Stores the patient no(preference)
     */
    public void setPatientNo(Context context, int value) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor preferenceEditor = preference.edit();
        // Uses putInt to match getInt in getPatientNo. Storing this key as another type would make
        // that getter throw.
        preferenceEditor.putInt("cough_preference_patient_no", value);
        preferenceEditor.commit();
    }

    /**
     * Stores the patient id(preference)
     */
    public void setPatientId(Context context, String value) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor preferenceEditor = preference.edit();
        preferenceEditor.putString("cough_preference_patient_id", value);
        preferenceEditor.commit();
    }

    /**
     * Stores the patient name(preference)
     */
    public void setPatientName(Context context, String value) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor preferenceEditor = preference.edit();
        preferenceEditor.putString("cough_preference_patient_name", value);
        preferenceEditor.commit();
    }

    /**
     * Stores the patient short information(preference)
     */
    public void setPatientShortInfo(Context context, String value) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor preferenceEditor = preference.edit();
        // This key is stored separately from the patient number, id and name, so a caller that
        // changes the current patient must set each of them.
        preferenceEditor.putString("cough_preference_patient_shortinfo", value);
        preferenceEditor.commit();
    }

}
