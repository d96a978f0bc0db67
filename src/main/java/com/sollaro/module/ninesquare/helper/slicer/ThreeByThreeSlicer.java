/*
 * Reports a fixed grid size of three columns and three rows to BitmapSlicer.
 */
package com.sollaro.module.ninesquare.helper.slicer;

public class ThreeByThreeSlicer extends BitmapSlicer {

    @Override
    protected int getColumns() {
        return 3;
    }

    @Override
    protected int getRows() {
        return 3;
    }

}
