/*
 * Point moving at a constant random velocity that bounces off the edges of a box from (0,0) to a
 * given width and height. The box is passed on every step, so callers can shrink or grow it as the
 * panel resizes.
 */
package com.obdevik.cis370.hw07;

import java.awt.geom.Point2D;
import java.util.Random;

public class Trajectory {
    public Trajectory( Random rand, double vel, double bwidth, double bheight )
    {
        // Each velocity component is uniform in [-vel, vel), and the start point is uniform inside
        // the box.
        vx = -vel + rand.nextDouble() * 2 * vel;
        vy = -vel + rand.nextDouble() * 2 * vel;
        
        x = rand.nextDouble() * bwidth;
        y = rand.nextDouble() * bheight;
    }

    public Trajectory( Random rand, int vel, int bwidth, int bheight )
    {
        this( rand, (double) vel, (double) bwidth, (double) bheight );
    }
    
    /**
     * A new point is returned each time, so callers cannot change the stored position.
     */
    public Point2D currentPoint()
    {
        return new Point2D.Double( x, y );
    }
    
    public double getX() { return x; }
    public double getY() { return y; }
    
    public Point2D nextPoint( int bwidth, int bheight )
    {
        return nextPoint( (double) bwidth, (double) bheight );
    }
    
    public Point2D nextPoint( double bwidth, double bheight )
    {
        // The point steps first, then is clamped to the edge with its velocity pointed back
        // inward. Using abs rather than negation keeps the sign right even when the point lies
        // outside a shrunken box. Example: x=98, vx=5, width 100 gives x=100 and vx=-5.
        x += vx;
        y += vy;
        
        if ( x < 0.0 ) {
            x = 0.0;
            vx = Math.abs( vx );
        } else if ( x > bwidth ) {
            x = bwidth;
            vx = -Math.abs( vx );
        }
        
        if ( y < 0.0 ) {
            y = 0.0;
            vy = Math.abs( vy );
        } else if ( y > bheight ) {
            y = bheight;
            vy = -Math.abs( vy );
        }
        
        return new Point2D.Double( x, y );
    }
    
    private double x, y;
    private double vx, vy;
}
