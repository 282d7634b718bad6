/*
 * Draws a trail of green line segments on black, whose two endpoints each bounce around the panel
 * on their own Trajectory. The segments live in a fixed ring of the given count. Every frame draws
 * them all and then replaces the oldest with the segment at the endpoints' next positions.
 */
package com.obdevik.cis370.hw07;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Random;

public class AnimatedLines implements Animator {
    public AnimatedLines( int n ) { nlines = n; }
    
    public void oneFrame( Component c, Graphics g )
    {
        int pwidth = c.getWidth();
        int pheight = c.getHeight();
        
        // The first frame seeds the ring with successive positions, so the trail is full from the
        // start. The count must be at least 1.
        if ( lines == null ) {
            lines = new Line2D[ nlines ];
            t1 = new Trajectory( random, 10, pwidth, pheight );
            t2 = new Trajectory( random, 10, pwidth, pheight );

            for( int i = 0; i < nlines; i++ ) {
                Point2D p1 = t1.nextPoint( pwidth, pheight );
                Point2D p2 = t2.nextPoint( pwidth, pheight );
                lines[ i ] = new Line2D.Double( p1, p2 );
            }
            
            nextLine = 0;
        }
        
        Graphics2D g2 = (Graphics2D) g;
        c.setBackground( Color.BLACK );
        g2.setPaint( Color.GREEN );

        for( int i = 0; i < nlines; i++ ) {
            g2.draw( lines[ i ] );
        }
        
        Point2D p1 = t1.nextPoint( pwidth, pheight );
        Point2D p2 = t2.nextPoint( pwidth, pheight );
        // nextLine points at the oldest segment; with 20 lines it runs 0, 1, ..., 19, 0, so each
        // segment stays on screen for 20 frames.
        lines[ nextLine ] = new Line2D.Double( p1, p2 );
        nextLine = ( nextLine + 1 ) % nlines;
    }
    
    private int nlines = 30;
    private static Random random = new Random();
    private Trajectory t1, t2;
    private Line2D[] lines = null;
    private int nextLine = 0;
}
