/*
 * Orders camera Resolution values by their area, smallest first, for sorting or picking the
 * largest or smallest size. Integer.compare avoids the overflow that subtracting two large areas
 * could cause.
 */
package com.drarivik.kapita.controllers;

import java.util.Comparator;

class AreaComparator implements Comparator<io.fotoapparat.parameter.Resolution> {
    final SelfieCameraController controller;

    AreaComparator(final SelfieCameraController controller) {
        this.controller = controller;
    }

    @Override
    public int compare(final io.fotoapparat.parameter.Resolution a, final io.fotoapparat.parameter.Resolution b) {
        // Sorts ascending by getArea(); equal areas compare as 0.
        return Integer.compare(a.getArea(), b.getArea());
    }
}
