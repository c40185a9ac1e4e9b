/*
 * Contract for reading and writing the current session's user and company fields as strings, plus
 * clear() to reset them all. Each getter returns what the setter of the same field last stored.
 */
package com.drarivik.kapita.storage;

public interface SessionStorage {

    void setUserId(String userId);
    String getUserId();

    void setCompanyId(String companyId);
    String getCompanyId();

    void setCompanyName(String companyName);
    String getCompanyName();

    void setJobTitle(String jobTitle);
    String getJobTitle();

    void setFullName(String fullName);
    String getFullName();

    void setEmail(String email);
    String getEmail();

    void setPhoneNumber(String phoneNumber);

    void setGender(String gender);
    String getGender();

    void setProfileImage(String profileImage);
    String getProfileImage();

    void setSecretKey(String secretKey);
    String getSecretKey();

    void clear();

}
