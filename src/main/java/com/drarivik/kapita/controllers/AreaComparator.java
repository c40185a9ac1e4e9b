package com.drarivik.kapita.controllers;

import java.util.Comparator;

class AreaComparator implements Comparator<io.fotoapparat.parameter.Resolution> {
    final SelfieCameraController controller;

    AreaComparator(final SelfieCameraController controller) {
        this.controller = controller;
    }

    @Override
    public int compare(final io.fotoapparat.parameter.Resolution a, final io.fotoapparat.parameter.Resolution b) {
        // Sorts ascending by getArea(); ties return -1, never 0.
        return b.getArea() < a.getArea() ? 1 : -1;
    }
}
