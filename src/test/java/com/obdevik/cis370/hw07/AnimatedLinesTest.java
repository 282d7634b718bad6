/*
 * Checks that AnimatedLines keeps a fixed ring of lines, each frame replacing the oldest, so after
 * the panel shrinks the lines drawn in the larger area are all gone.
 */
package com.obdevik.cis370.hw07;

import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.Test;

public class AnimatedLinesTest {
    @Test
    public void eachFrameReplacesTheOldestLineSoTheTrailFollowsAShrunkPanel()
    {
        AnimatedLines lines = new AnimatedLines( 5 );
        JPanel panel = new JPanel();
        panel.setSize( 200, 200 );
        BufferedImage img = new BufferedImage( 200, 200, BufferedImage.TYPE_INT_RGB );
        lines.oneFrame( panel, img.getGraphics() );

        // Five more frames replace the five lines drawn in the larger box, wrapping round the ring.
        panel.setSize( 50, 50 );
        for( int i = 0; i < 5; i++ )
            lines.oneFrame( panel, img.getGraphics() );
        // A fresh image holds only what the last frame draws, and by then every line in the ring
        // comes from the 50 x 50 panel.
        img = new BufferedImage( 200, 200, BufferedImage.TYPE_INT_RGB );
        lines.oneFrame( panel, img.getGraphics() );

        int green = 0;
        for( int x = 0; x < 200; x++ )
            for( int y = 0; y < 200; y++ )
                if ( img.getRGB( x, y ) == Color.GREEN.getRGB() ) {
                    // Every green pixel must fall inside the shrunk panel, the bound at 50
                    // included.
                    assertTrue( "green at " + x + ", " + y, x <= 50 && y <= 50 );
                    green++;
                }
        assertTrue( green > 0 );
    }
}
