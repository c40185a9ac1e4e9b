/*
 * Hosts a Conductor router whose root is HomeController when a non-empty secret key is stored, and
 * LoginController otherwise. It asks the server for its config on create and again on every
 * resume, and MainConfigCallback handles each reply. showUpdateDialog presents a cached update
 * prompt. Back presses and activity results go to the router.
 */
package com.drarivik.kapita;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.drarivik.kapita.api.model.TMoshiConverterFactory;
import com.drarivik.kapita.controllers.HomeController;
import com.drarivik.kapita.controllers.LoginController;
import com.drarivik.kapita.errors.ApiClient;
import com.drarivik.kapita.errors.ApiService;
import com.drarivik.kapita.storage.SessionStorage;
import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.material.snackbar.Snackbar;
import com.baoyz.treasure.Treasure;

public class MainActivity extends AppCompatActivity implements MessageListener {

    ViewGroup container;
    AlertDialog updateDialog;
    private Router router;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        Treasure.setConverterFactory(new TMoshiConverterFactory());

        SessionStorage session =   Treasure.get(this, SessionStorage.class);
        router = Conductor.attachRouter(this, container, savedInstanceState);

        if (!router.hasRootController()) {

            // With a stored session go to the home screen, otherwise show the login page

            if( session.getSecretKey() != null && session.getSecretKey().length() > 0 ) {
                router.setRoot(RouterTransaction.with(new HomeController()));
            }
            else{
                router.setRoot(RouterTransaction.with(new LoginController()));
            }
        }

        // onResume also calls checkAppVersion, so a fresh launch sends two config requests: one
        // here and one from the first onResume.
        checkAppVersion();
    }

    final void showUpdateDialog(boolean forceUpdate) {

        // The dialog is built once and cached, so forceUpdate only affects the first build. A
        // later forced call keeps an existing "No, Thanks" button.
        if( updateDialog == null ){

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle( "New version available" )
                    .setMessage( "Please update app to new version")
                    .setPositiveButton( "Update", new MainUpdateClickListener( this ));

            if( !forceUpdate ){
                builder.setNegativeButton( "No, Thanks", new MainDismissListener( this ) );
            }
            else {
                // With no negative button and no cancel, a forced prompt can only be closed
                // through its Update button.
                builder.setCancelable( false );
            }

            updateDialog = builder.create();
        }

        // Repeated calls while the dialog is visible leave it as it is.
        if( !updateDialog.isShowing() ){
            updateDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkAppVersion();
    }

    private void checkAppVersion(){

        ApiService service = ApiClient.getService();
        // Uses the default authorization, not the session's user credentials.
        service
                .getConfig( ApiClient.defaultAuthorization() )
                .enqueue( new MainConfigCallback(this) );
    }

    @Override
    public void showMessage(String message, int duration) {
        Snackbar.make(container, message, duration).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the activity's own result dispatch still happens. Then the router
        // passes the result to its controllers.
        super.onActivityResult(requestCode, resultCode, data);

        router.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {

        // The activity's default back behavior runs only when router.handleBack returns false.
        if (!router.handleBack()) {
            super.onBackPressed();
        }
    }
}
