/*
 * Checks that a Trajectory whose box shrinks below its position stays inside the new box and moves
 * back inward from its edges.
 */
package com.obdevik.cis370.hw07;

import static org.junit.Assert.assertEquals;

import java.awt.geom.Point2D;
import java.util.Random;

import org.junit.Test;

public class TrajectoryTest {
    @Test
    public void staysInAShrunkBoxAndTurnsInwardAtItsEdges()
    {
        Random quarter = new Random() {
            @Override
            public double nextDouble() { return 0.25; }
        };
        // Starts at (25, 25), moving (-5, -5): already inward, but outside a box shrunk to 10 x 10.
        Trajectory t = new Trajectory( quarter, 10.0, 100.0, 100.0 );
        // Each step moves 5 from the box edge at 10, stays at the far edge 0 for one step, then
        // moves back to 5.
        double[] expected = { 10, 5, 0, 0, 5 };
        for( double xy : expected )
            assertEquals( new Point2D.Double( xy, xy ), t.nextPoint( 10, 10 ) );
    }
}
