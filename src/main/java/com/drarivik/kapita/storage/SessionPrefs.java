/*
 * Keeps the current session's user and company fields as separate string entries in a private
 * SharedPreferences file, with one fixed key per field. Each setter writes its value with apply().
 * Each getter returns the stored string, or null when that key has never been written, and clear()
 * drops all fields in one edit.
 */
package com.drarivik.kapita.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.baoyz.treasure.Converter;

public class SessionPrefs implements SessionStorage {

    private SharedPreferences prefs;
    private Converter.Factory converterFactory;

    public SessionPrefs(Context context, Converter.Factory converterFactory) {

        // The default file is "sessionprefs", so every instance built this way shares its
        // contents.
        this.prefs = context.getSharedPreferences("sessionprefs", Context.MODE_PRIVATE);
        this.converterFactory = converterFactory;

    }

    public SessionPrefs(Context context, Converter.Factory converterFactory, String suffix) {

        this.converterFactory = converterFactory;
        // A suffix selects another file, so "user1" opens "sessionprefs_user1" and keeps its
        // fields apart from the default file.
        this.prefs = context.getSharedPreferences("sessionprefs" + "_" + suffix, Context.MODE_PRIVATE);

    }

    @Override
    public void setUserId(String userId) {

        // apply() makes the value visible to the getters at once and writes to disk in the
        // background. Passing null acts like removing the key, so the matching getter returns null
        // again.
        prefs.edit()
                .putString("userid", userId)
                .apply();

    }

    @Override
    public String getUserId() {
        // Null is the default, so an unset field reads as null rather than an empty string.
        return prefs.getString("userid", null);
    }

    @Override
    public void setCompanyId(String companyId) {

        prefs.edit()
                .putString("companyid", companyId)
                .apply();

    }

    @Override
    public String getCompanyId() {
        return prefs.getString("companyid", null);
    }

    @Override
    public void setCompanyName(String companyName) {

        prefs.edit()
                .putString("companyname", companyName)
                .apply();

    }

    @Override
    public String getCompanyName() {
        return prefs.getString("companyname", null);
    }

    @Override
    public void setJobTitle(String jobTitle) {

        prefs.edit()
                .putString("jobtitle", jobTitle)
                .apply();

    }

    @Override
    public String getJobTitle() {
        return prefs.getString("jobtitle", null);
    }

    @Override
    public void setFullName(String fullName) {

        prefs.edit()
                .putString("fullname", fullName)
                .apply();

    }

    @Override
    public String getFullName() {
        return prefs.getString("fullname", null);
    }

    @Override
    public void setEmail(String email) {

        prefs.edit()
                .putString("email", email)
                .apply();

    }

    @Override
    public String getEmail() {
        return prefs.getString("email", null);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {

        prefs.edit()
                .putString("phonenumber", phoneNumber)
                .apply();

    }

    @Override
    public void setGender(String gender) {

        prefs.edit()
                .putString("gender", gender)
                .apply();

    }

    @Override
    public String getGender() {
        return prefs.getString("gender", null);
    }

    @Override
    public void setProfileImage(String profileImage) {

        prefs.edit()
                .putString("profileimage", profileImage)
                .apply();

    }

    @Override
    public String getProfileImage() {
        return prefs.getString("profileimage", null);
    }

    @Override
    public void setSecretKey(String secretKey) {

        prefs.edit()
                .putString("secretkey", secretKey)
                .apply();

    }

    @Override
    public String getSecretKey() {
        return prefs.getString("secretkey", null);
    }

    @Override
    public void clear() {

        // Removes every field in this file in one edit, after which all getters return null.
        prefs.edit().clear().apply();

    }

}
