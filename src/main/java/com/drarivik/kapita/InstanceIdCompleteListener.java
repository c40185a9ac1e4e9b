package com.drarivik.kapita;

class InstanceIdCompleteListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.iid.InstanceIdResult> {
    final LocationAwareActivity activity;

    InstanceIdCompleteListener(LocationAwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.iid.InstanceIdResult> task) {
        // When isSuccessful() is false the version check is skipped, with nothing logged or retried.
        if (!task.isSuccessful()) {
            return;
        }

        // Get new Instance ID token
        String token = task.getResult().getToken();
        activity.sendTokenToServer(token);
    }
}
