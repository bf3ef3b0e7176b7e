/*
 * Names which gallery layout is selected: none yet, list, or grid.
 */
package com.evtetec.wdpro.photopasslib.ui.gallery;

public enum SelectedGallery {
    NOT_SET, LIST, GRID;
}
