/*
 * Final-field holder that pairs a user profile with its work schedule. It does not implement
 * Parcelable.
 */
package com.drarivik.kapita.api.model;

public class UserInfo {
    public final User profile;
    public final WorkSchedule work_schedule;

    public UserInfo(User profile, WorkSchedule work_schedule) {
        this.profile = profile;
        this.work_schedule = work_schedule;
    }
}
