package com.drarivik.kapita;

class InstanceIdCompleteListener implements c.d.a.a.h.e_2<com.google.firebase.iid.a_2> {
    final LocationAwareActivity activity;

    InstanceIdCompleteListener(LocationAwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(c.d.a.a.h.k<com.google.firebase.iid.a_2> task) {
        // When e() is false the version check is skipped, with nothing logged or retried.
        if (!task.e()) {
            return;
        }

        // Get new Instance ID token
        String token = task.b().a();
        activity.checkAppVersion(token);
    }
}
