package com.drarivik.kapita.controllers;

import java.util.Comparator;

class AreaComparator implements Comparator<d.b.k.f_2> {
    final SelfieCameraController controller;

    AreaComparator(final SelfieCameraController controller) {
        this.controller = controller;
    }

    @Override
    public int compare(final d.b.k.f_2 a, final d.b.k.f_2 b) {
        // Sorts ascending by b(); ties return -1, never 0.
        return b.b() < a.b() ? 1 : -1;
    }
}
