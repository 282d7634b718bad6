/*
 * Contract for one animation step: draw a frame on g sized to c, then advance internal state for
 * the next call.
 */
package com.obdevik.cis370.hw07;

import java.awt.Component;
import java.awt.Graphics;

interface Animator {
    void oneFrame( Component c, Graphics g );
}
