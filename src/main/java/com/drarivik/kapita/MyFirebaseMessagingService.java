/*
 * Sends each new Firebase messaging token to the server, authorized with the stored session's
 * company id, email and secret key.
 */
package com.drarivik.kapita;

import com.drarivik.kapita.errors.ApiClient;
import com.drarivik.kapita.errors.ApiService;
import com.drarivik.kapita.storage.SessionStorage;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;
import com.baoyz.treasure.Treasure;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void sendTokenToServer( String token ){

        SessionStorage session =   Treasure.get(getApplicationContext(), SessionStorage.class);
        String auth = ApiClient.userAuthorization( session.getCompanyId(), session.getEmail(), session.getSecretKey() );

        ApiService service = ApiClient.getService();
        try {
            // execute blocks this thread until the call completes. An IOException is only printed,
            // and the returned response is not inspected.
            service.registerToken( auth, token).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String s) {
        sendTokenToServer(s);
    }
}
