package com.evtetec.wdpro.photopasslib.ui.gallery.anim;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener whose callbacks do nothing, so subclasses override only the ones they
 * need.
 */
public abstract class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
