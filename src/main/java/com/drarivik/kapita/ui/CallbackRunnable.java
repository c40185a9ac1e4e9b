/*
 * Adapts owner.notifyListener() to Runnable so it can run wherever a Runnable is accepted.
 */
package com.drarivik.kapita.ui;

class CallbackRunnable implements Runnable {

    final LocationProvider owner;

    CallbackRunnable(LocationProvider owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.notifyListener();

    }

}
