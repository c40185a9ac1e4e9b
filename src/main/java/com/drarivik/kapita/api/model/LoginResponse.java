/*
 * Holds one string, secret_key, fixed when the response is constructed.
 */
package com.drarivik.kapita.api.model;

public class LoginResponse
{
    public final String secret_key;

    public LoginResponse(String secret_key)
    {
        this.secret_key = secret_key;
    }
}
