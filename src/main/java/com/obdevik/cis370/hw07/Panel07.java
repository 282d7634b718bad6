/*
 * Panel that shows whichever Animator is set, redrawing it on a Swing Timer. A listener on the
 * owning frame stops the timer while the window is inactive or iconified and restarts it when the
 * window is activated or restored. On closing, the listener stops the timer and asks the frame to
 * save its state.
 */
package com.obdevik.cis370.hw07;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.prefs.Preferences;

import javax.swing.JPanel;
import javax.swing.Timer;

public class Panel07 extends JPanel {
    public Panel07( int period, ActionTest07 parent )
    {
        this.parent = parent;
        
        setBackground( Color.BLUE );
        
        // Each tick only requests a repaint. Drawing and advancing the animation happen in
        // paintComponent on the event thread, once per paint.
        ticker = new Timer( period, new ActionListener() {
            public void actionPerformed( ActionEvent e ) 
            {
                repaint();
            }
        } );
        
        ticker.start();
        parent.addWindowListener( new Panel07WindowListener( this ) );

        prefs = Preferences.userRoot().node( "/com/obdevik/cis370/hw07" );
    }
    
    public void paintComponent( Graphics g )
    {
        // This clears to the background colour, which the animators set, before the frame is
        // drawn; with no animator only the blue background shows.
        super.paintComponent( g );
        if ( animator != null ) animator.oneFrame( this, g );
    }
    
    /**
     * The new animator takes effect at the next paint, since no repaint is requested here.
     */
    public void setAnimator( Animator anim)
    {
        animator = anim;
    }

    public Animator getAnimator()
    {
        return animator;
    }
    
    private static class Panel07WindowListener extends WindowAdapter
    {
        private Panel07WindowListener( Panel07 panel )
        { this.panel = panel; }
        
        /**
         * Because the timer stops on deactivation, the animation only advances while the window is
         * active.
         */
        public void windowActivated( WindowEvent e ) { panel.ticker.start();  }
        public void windowDeactivated( WindowEvent e ) { panel.ticker.stop(); }
        public void windowDeiconified( WindowEvent e ) { panel.ticker.start(); }
        public void windowIconified( WindowEvent e ) { panel.ticker.stop(); }
        public void windowClosing( WindowEvent e )
        {
            panel.ticker.stop();
            panel.parent.saveState();
        }
        private final Panel07 panel;
    }

    private ActionTest07 parent;
    private Animator animator = null;
    private Timer ticker;
    private Preferences prefs;
}
