/*
 * Draws bouncing filled circles, one Ball per count given to the constructor, each moved by its
 * own Trajectory inside the component's bounds. The balls are created on the first frame from the
 * component's size at that moment and kept afterwards, so later frames continue the same motion.
 */
package com.obdevik.cis370.hw07;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.Random;

public class AnimatedBalls implements Animator {
    public AnimatedBalls( int n ) { nballs = n; }
    
    /**
     * Each frame draws every ball at its current spot and then advances it. The bounds are read
     * again on each call, so the balls follow a resized panel.
     */
    public void oneFrame( Component c, Graphics g )
    {
        if ( balls == null ) {
            balls = new Ball[ nballs ];
            
            for( int i = 0; i < nballs; i++ )
                balls[ i ] = new Ball( c.getWidth(), c.getHeight() );
        }
        
        for( int i = 0; i < nballs; i++ ) {
            balls[ i ].moveAndDraw( c, g, c.getWidth(), c.getHeight() );
        }
    }
    
    private class Ball {
        /**
         * The diameter is 10 plus up to 20. The trajectory is bounded by the panel size minus the
         * diameter, so the top-left corner keeps the whole circle inside. Each speed component
         * falls between -15 and 15 pixels per frame.
         */
        public Ball( int pwidth, int pheight )
        {
            //  diameter from 10 to 30
            width = 10 + random.nextDouble()*20;
            height = width;
       
            trajectory = new Trajectory( random, 15, pwidth - width, pheight - height );
            double x = trajectory.getX();
            double y = trajectory.getY();
            ellipse = new Ellipse2D.Double( x, y, width, height );
        }
        
        public void moveAndDraw( Component c, Graphics g, int pwidth, int pheight ) 
        {
            Graphics2D g2 = (Graphics2D) g;
            
            // This sets the colour the panel clears to on its next repaint, so the very first
            // frame is cleared in the panel's own blue.
            c.setBackground( BG_COLOR );
        
            g2.setPaint( INSIDE_COLOR );
            g2.fill( ellipse );
            g2.setPaint( OUTSIDE_COLOR );
            g2.draw( ellipse );
            
            Point2D p = trajectory.nextPoint( pwidth - width, pheight - height );
            double xval = p.getX();
            double yval = p.getY();
                    
            // Moves the ellipse so its top-left lands on the new point while keeping its size; for
            // example, point (50,40) with diameter 20 gives a frame from (50,40) to (70,60).
            ellipse.setFrameFromDiagonal( xval, yval, xval + width, yval + height );
        }
        
        private Ellipse2D ellipse;
        private double width, height;
        private Trajectory trajectory;
    }
    
    private Ball[] balls = null;
    private int nballs = 20;
    /**
     * One generator is shared by every AnimatedBalls instance.
     */
    private static Random random = new Random();
    
    private static final Color BG_COLOR = Color.WHITE;
    private static final Color INSIDE_COLOR = Color.RED;
    private static final Color OUTSIDE_COLOR = Color.BLACK;
}
