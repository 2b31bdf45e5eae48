/*
 * A portrait-named subclass of the barcode scanner's capture activity that adds no behavior of its
 * own.
 */
package com.welmeto.ordering;

import com.journeyapps.barcodescanner.CaptureActivity;

import java.util.LinkedHashMap;

public final class CaptureActivityPortrait extends CaptureActivity {

    public CaptureActivityPortrait() {
        // Unused view cache
        new LinkedHashMap<>();
    }
}
