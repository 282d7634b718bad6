/*
 * Draws a text message rotating about the panel's center, one step per frame, in pink serif type
 * on red.
 */
package com.obdevik.cis370.hw07;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public class Spinner implements Animator {
    public Spinner( String msg, int fontSize )
    {
        this.msg = msg;
        angle = 0.0;
        xform = AffineTransform.getRotateInstance( angle );
        font = new Font( "Serif", Font.PLAIN, fontSize );
    }

    public Spinner( String msg )
    {
        this( msg, 72 );
    }

    public Spinner()
    {
        this( "Hello", 144 );
    }

    public void oneFrame( Component c, Graphics g )
    {
        int pwidth = c.getWidth();
        int pheight = c.getHeight();
        Graphics2D g2 = (Graphics2D) g;
        g2.setFont( font );
        FontRenderContext frc = g2.getFontRenderContext();
        c.setBackground( Color.RED );
        // The transform is rebuilt each frame as a move to the center followed by a rotation by
        // the current angle. It is then combined with g's own transform, so text coordinates are
        // relative to the center.
        xform.setToTranslation( pwidth/2.0, pheight/2.0 );
        xform.rotate( angle );
        g2.transform( xform );
        g2.setFont( font );
        g2.setPaint( Color.PINK );

        Rectangle2D rect = font.getStringBounds( msg, frc );
        font.getLineMetrics( msg, frc );
        // These offsets center the text's width on the rotation point and put the baseline half
        // the text's height below it.
        g2.drawString( msg, (float) ( -rect.getWidth()/2 ), 
                (float) ( rect.getHeight()/2 ) );
        // The angle grows by 0.1 rad per frame and wraps at a full turn. At the 40 ms tick set in
        // ActionTest07, one turn takes about 63 frames, about 2.5 seconds.
        angle = (angle + delta) % (2 * Math.PI );
    }

    private AffineTransform xform = null;
    private double angle = 0.0;
    private double delta = 0.1;
    private String msg;
    private Font font = null;
}
