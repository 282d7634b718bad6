/*
 * Builds the main window: a File menu with Exit, an Animation menu, a toolbar and a right-click
 * popup that all hold the same six AnimationAction objects, each of which switches the Panel07 in
 * the center to one Animator. The window's size, location and extended state, plus the index of
 * the running animation, are written to user preferences by saveState. restoreState reads them
 * back at the end of construction. Saving is triggered by the Exit item and by Panel07's
 * window-closing listener.
 */
package com.obdevik.cis370.hw07;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

public class ActionTest07 extends JFrame {
    public static void main( String[] args ) 
    {
        ActionTest07 test = new ActionTest07();

        test.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE  );
        test.show();
    }
    
    public ActionTest07()
    {
        // The window takes three quarters of the screen in each direction, offset by one eighth so
        // it is centered; on a 1920x1080 screen that is 1440x810 at (240,135). restoreState may
        // replace these values.
        Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
        setSize( 3 * sSize.width / 4, 3 * sSize.height / 4 );
        setLocation( sSize.width / 8, sSize.height / 8 );
        setTitle( "CISC370-011 homework #7" );
        
        Container pane = getContentPane();
        
        // Relative to the user root, this names the same node as "/com/obdevik/cis370/hw07" used
        // elsewhere.
        prefs = Preferences.userRoot().node( "com/obdevik/cis370/hw07" );

        //  create components
        JMenuBar mb = new JMenuBar();
        JMenu m1 = new JMenu( "File" );
        JMenu m2 = new JMenu( "Animation");
        mb.add( m1 );
        mb.add( m2 );
        
        JToolBar tb = new JToolBar( "Animations" );
        
        JPopupMenu pm = new JPopupMenu();
        // The panel repaints every 40 ms and registers its own window listener on this frame, so
        // the frame must be passed in.
        cpane = new Panel07( 40, this );
        
        setJMenuBar( mb );
        pane.setLayout( new BorderLayout() );

        pane.add( tb, BorderLayout.NORTH );
        pane.add( cpane );
        
        //  create actions
        acts = new AnimationAction[ 6 ];
        // Each action owns one animator for the life of the window. The array positions are the
        // indices stored under "animation", so reordering them changes what a saved preference
        // restores.
        acts[ 0 ] = new AnimationAction( "Bounce20", "Bouncing balls 20",
                cpane, new AnimatedBalls( 20 ) );
        acts[ 1 ] = new AnimationAction( "Bounce100", "Bouncing balls 100", 
                cpane, new AnimatedBalls( 100 ) );
        acts[ 2 ] = new AnimationAction( "Line20", "Bouncing lines 20", 
                cpane, new AnimatedLines( 20 ) );
        acts[ 3 ] = new AnimationAction( "Line50", "Bouncing lines 50",
                cpane, new AnimatedLines( 50 ) );
        acts[ 4 ] = new AnimationAction( "SpinShort", "Spinning short message", 
                cpane, new Spinner( "Hello!", 144 ) );
        acts[ 5 ] = new AnimationAction( "SpinLong", "Spinning long message",
                cpane, new Spinner( "Hello, handsome!", 72 ) );

        //  add actions to menu
        for( int i = 0; i < acts.length; i++ ) m2.add( acts[ i ] );
        
        //  add actions to toolbar
        for( int i = 0; i < acts.length; i++ ) tb.add( acts[ i ] );
        
        // The menu, toolbar and popup share these action objects, so picking an animation from any
        // of them resumes that single animator's motion rather than starting a new one.
        for( int i = 0; i < acts.length; i++ ) pm.add( acts[ i ] );
        
        JMenuItem exitItem = new JMenuItem( "Exit" );
        m1.add( exitItem );
        exitItem.addActionListener( new ExitListener() );
        
        // Right-clicking the panel opens the popup holding the same animation choices.
        cpane.addMouseListener( new AMouse( this, pm ) );
        
        // This runs last because it needs prefs, acts and cpane to exist already.
        restoreState();
    }
    
    /**
     * Writes the extended state and geometry under fixed keys. It then finds the running animator
     * by identity in acts and stores its index, or -1 when none runs. If the animator matches no
     * action, the previously stored index is left as it was.
     */
    public void saveState()
    {
        int estate = getExtendedState();
        prefs.putInt( "estate", estate );
        prefs.putInt( "wsize", getWidth() );
        prefs.putInt( "hsize", getHeight() );
        Point loc = getLocation();
        prefs.putInt( "xloc", loc.x );
        prefs.putInt( "yloc", loc.y );
        
        Animator anim = cpane.getAnimator();
        if ( anim != null ) {
            for( int i = 0; i < acts.length; i++ ) {
                if ( acts[ i ].getAnimator() == anim ) {
                    prefs.putInt( "animation", i );
                    break;
                }
            }
        } else
            prefs.putInt( "animation", -1 ); 
    }
    
    /**
     * Each key falls back to the centered three-quarter geometry, or to the current extended
     * state, when it is absent. The extended state is applied before size and location. An index
     * outside 0 to acts.length-1, including the -1 written for none, leaves the panel without an
     * animator.
     */
    public void restoreState()
    {
        Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
        int width = 3 * sSize.width / 4;
        int height = 3 * sSize.height / 4;
        int xloc = sSize.width / 8;
        int yloc = sSize.height / 8;
        
        int wsize = prefs.getInt( "wsize", width );
        int hsize = prefs.getInt( "hsize", height );
        int xl = prefs.getInt( "xloc", xloc );
        int yl = prefs.getInt( "yloc", yloc );
        int estate = prefs.getInt( "estate", getExtendedState() );
        
        setExtendedState( estate );
        setSize( wsize, hsize );
        setLocation( xl, yl );
        
        int animation = prefs.getInt( "animation", -1 );
        if ( animation >= 0 && animation < acts.length )
            cpane.setAnimator( acts[ animation ].getAnimator() );
    }
    
    private Preferences prefs;
    private AnimationAction[] acts;
    private Panel07 cpane;
    
    //  Listeners
    class ExitListener implements ActionListener 
    {
        public void actionPerformed( ActionEvent event )
        {
            // The state is saved here because the Exit item ends the process directly, without
            // going through the window-closing listener that saves on the close button.
            saveState(); 
            System.exit( 0 );
        }
    }
    
    /**
     * The popup trigger is checked on click, press and release because the event that reports it
     * differs by platform. The popup opens at the mouse point on the clicked component.
     */
    static class AMouse extends MouseAdapter
    {
        public AMouse( ActionTest07 f, JPopupMenu p ) { frame = f; myPopup = p; }
        
        public void mouseClicked( MouseEvent m )
        { 
            tryit( m ); 
        }

        public void mousePressed( MouseEvent m )
        {
            tryit( m );
        }

        public void mouseReleased( MouseEvent m )
        { 
            tryit( m );
        }
        
        private void tryit( MouseEvent m )
        {
            if ( m.isPopupTrigger() )
                myPopup.show( m.getComponent(), m.getX(), m.getY() );
        }
        
        private JPopupMenu myPopup;
        private final ActionTest07 frame;
    }
}
