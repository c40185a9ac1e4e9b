/*
 * Base for Conductor screens. onCreateView binds a subclass's annotated fields between its
 * createView and onViewBound, so subclasses can use bound views in onViewBound. onDestroyView
 * releases that binding. Screens also get the stored session as an auth header, short toasts, and
 * a logout that returns to the login screen.
 */
package com.drarivik.kapita.controllers.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarivik.kapita.MessageListener;
import com.drarivik.kapita.controllers.LoginController;
import com.drarivik.kapita.errors.ApiClient;
import com.drarivik.kapita.storage.SessionStorage;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.baoyz.treasure.Treasure;
import com.google.android.material.snackbar.Snackbar;

/**
 * Base of the app's screens: inflates through createView, binds the screen's _ViewBinding and
 * calls onViewBound; the binding is released when the view is destroyed.
 */
public abstract class BaseController extends Controller {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null while no view exists.
     */
    private Unbinder unbinder;

    protected BaseController() {
    }

    protected BaseController(Bundle args) {
        super(args);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = createView(inflater, container);
        // Binding must come before onViewBound, or subclasses would see null view fields there.
        unbinder = ButterKnife.bind(this, view);
        onViewBound(view);
        return view;
    }

    protected void onViewBound(View view) {
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // Unbinding clears the bound view references so they do not outlive the destroyed view.
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * Authorization built from the stored session's company id, email and secret key.
     */
    public String getAuthHeader() {
        // Needs an attached activity, since the session storage is reached through it.
        SessionStorage sessionStorage = Treasure.get(getActivity(), SessionStorage.class);
        return ApiClient.userAuthorization(sessionStorage.getCompanyId(),
                sessionStorage.getEmail(), sessionStorage.getSecretKey());
    }

    /**
     * Shows nothing once the controller has no activity.
     */
    public void showToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tells the user why, clears the session and makes the login screen the only one.
     */
    public void logoutUser(boolean sessionExpired) {
        // The activity is cast to MessageListener, so it must implement that interface; with no
        // activity no message is shown.
        MessageListener listener = (MessageListener) getActivity();
        if (listener != null) {
            listener.showMessage(sessionExpired ? "Your session has expired" : "You've logged out", Snackbar.LENGTH_LONG);
        }
        Treasure.get(getActivity(), SessionStorage.class).clear();
        // setRoot replaces the whole back stack, so Back cannot return to the signed-in screens.
        getRouter().setRoot(RouterTransaction.with(new LoginController()));
    }
}
