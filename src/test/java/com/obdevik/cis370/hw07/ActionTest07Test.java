/*
 * Tests the homework window by building ActionTest07 frames on the Swing event thread through edt
 * and frame, which records each frame so closeFrames can dispose it even when a test fails
 * partway. Before each test the preferences node is cleared, so saved window state from one test
 * cannot leak into the next. Tests walk the component tree with the recursive find, send made-up
 * mouse and window events, and paint Panel07 into BufferedImages to look for exact colours. The
 * toolbar order given by NAMES is what links a button index to an action, its tooltip and the
 * saved "animation" index.
 */
package com.obdevik.cis370.hw07;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the window as main builds it; run under a display (xvfb-run -a on a headless machine). */
public class ActionTest07Test {
    /**
     * Toolbar, menu and popup order of the six actions; button(f, i) and the saved "animation"
     * index both use these positions.
     */
    private static final String[] NAMES =
        { "Bounce20", "Bounce100", "Line20", "Line50", "SpinShort", "SpinLong" };
    /**
     * Tooltip for each action, at the same index as its name in NAMES.
     */
    private static final String[] TIPS = { "Bouncing balls 20", "Bouncing balls 100",
        "Bouncing lines 20", "Bouncing lines 50", "Spinning short message", "Spinning long message" };

    private final List<ActionTest07> frames = new ArrayList<>();

    @Before
    public void forgetSavedWindow() throws Exception
    {
        // Gives each test default bounds and no saved animation, since closing a frame or calling
        // saveState writes to this node.
        prefs().clear();
    }

    @After
    public void closeFrames() throws Exception
    {
        // Disposal runs on the event thread, like every other use of the frames here.
        edt( () -> frames.forEach( ActionTest07::dispose ) );
    }

    @Test
    public void startsWithTitleDefaultBoundsAndTheSixActionsInMenuToolbarAndPopup() throws Exception
    {
        edt( () -> {
            ActionTest07 f = frame();
            assertEquals( "CISC370-011 homework #7", f.getTitle() );
            Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
            // Default bounds take the middle three quarters of the screen, so a 1920 x 1080 screen
            // gives (240, 135, 1440, 810).
            assertEquals( new Rectangle( s.width / 8, s.height / 8, 3 * s.width / 4, 3 * s.height / 4 ),
                    f.getBounds() );
            assertEquals( "File", f.getJMenuBar().getMenu( 0 ).getText() );
            assertEquals( "Exit", f.getJMenuBar().getMenu( 0 ).getItem( 0 ).getText() );
            // The second menu's popup must hold exactly the six actions.
            assertSixActions( f.getJMenuBar().getMenu( 1 ).getPopupMenu() );
            assertSixActions( find( f, JToolBar.class ) );
            // A right-button press at (10, 10) must open a popup that lists the same six actions.
            assertSixActions( press( f, 10, 10, true ) );
        } );
    }

    @Test
    public void choosingAnActionDrawsItsAnimation() throws Exception
    {
        edt( () -> {
            ActionTest07 f = frame();
            // Action 0 (Bounce20) must show white, red and black, action 2 (Line20) black and
            // green, and action 4 (SpinShort) red and pink.
            assertDraws( f, 0, Color.WHITE, Color.RED, Color.BLACK );
            assertDraws( f, 2, Color.BLACK, Color.GREEN );
            assertDraws( f, 4, Color.RED, Color.PINK );

            // On a display scaled by 2 the text still spans all four quarters of the panel.
            Panel07 p = find( f, Panel07.class );
            // The panel is painted into an image twice its size with scale 2, as on a display
            // scaled by 2, while w and h stay in panel units.
            int w = p.getWidth(), h = p.getHeight();
            BufferedImage img = new BufferedImage( 2 * w, 2 * h, BufferedImage.TYPE_INT_RGB );
            Graphics2D g = img.createGraphics();
            g.scale( 2, 2 );
            p.paint( g );
            // Each of the four w by h quarters of the doubled image must hold pink.
            for( int x = 0; x < 2; x++ )
                for( int y = 0; y < 2; y++ )
                    assertTrue( contains( img.getSubimage( x * w, y * h, w, h ), Color.PINK ) );
        } );
    }

    @Test
    public void popupTriggerOnThePanelOpensThePopupThere() throws Exception
    {
        edt( () -> {
            ActionTest07 f = frame();
            Panel07 p = find( f, Panel07.class );
            // A left press must leave no popup in the frame's tree.
            assertNull( press( f, 30, 40, false ) );
            JPopupMenu popup = press( f, 30, 40, true );
            assertTrue( popup.isVisible() );
            assertSame( p, popup.getInvoker() );
            // The popup must open at the panel's screen origin plus the click offset (30, 40).
            Point at = p.getLocationOnScreen();
            at.translate( 30, 40 );
            assertEquals( at, popup.getLocationOnScreen() );
        } );
    }

    @Test
    public void closingSavesTheWindowAndTheNextStartRestoresIt() throws Exception
    {
        edt( () -> {
            ActionTest07 f = frame();
            // Selects the fourth action, Line50, so the restore check below can tell it apart from
            // other actions.
            button( f, 3 ).doClick();
            f.setBounds( 20, 30, 300, 200 );
            // Closing goes through the frame's window listeners, as a close from the window system
            // would, and saves the bounds and animation.
            f.dispatchEvent( new WindowEvent( f, WindowEvent.WINDOW_CLOSING ) );

            ActionTest07 again = frame();
            assertEquals( new Rectangle( 20, 30, 300, 200 ), again.getBounds() );
            // The restored panel must hold the very animator object of Line50's action, not just
            // one of the same kind.
            assertSame( ( (AnimationAction) button( again, 3 ).getAction() ).getAnimator(),
                    find( again, Panel07.class ).getAnimator() );

            // NAMES.length (6) is one past the last action, so a frame started with it must have
            // no animator.
            prefs().putInt( "animation", NAMES.length );
            assertNull( find( frame(), Panel07.class ).getAnimator() );
        } );
    }

    /**
     * The timeout ends the test if the wait loop below never sees three frames.
     */
    @Test( timeout = 10000 )
    public void noFramesWhileIconifiedOrInactive() throws Exception
    {
        AtomicInteger count = new AtomicInteger();
        // A one-element array lets the lambdas below assign the frame.
        ActionTest07[] f = new ActionTest07[ 1 ];
        edt( () -> {
            f[ 0 ] = frame();
            // The counting animator replaces any drawing, so count rises once per animation frame.
            find( f[ 0 ], Panel07.class ).setAnimator( ( c, g ) -> count.incrementAndGet() );
        } );
        // Let the window system show and activate the window first.
        while( count.get() < 3 ) Thread.sleep( 20 );

        // While the window is iconified, no frames may arrive in the sampling window.
        edt( () -> f[ 0 ].dispatchEvent( new WindowEvent( f[ 0 ], WindowEvent.WINDOW_ICONIFIED ) ) );
        assertEquals( 0, framesIn( count ) );
        edt( () -> f[ 0 ].dispatchEvent( new WindowEvent( f[ 0 ], WindowEvent.WINDOW_DEICONIFIED ) ) );
        assertTrue( framesIn( count ) > 0 );

        // Straight to the listeners: the focus manager would drop a made-up deactivation.
        WindowEvent off = new WindowEvent( f[ 0 ], WindowEvent.WINDOW_DEACTIVATED );
        edt( () -> { for( WindowListener l : f[ 0 ].getWindowListeners() ) l.windowDeactivated( off ); } );
        assertEquals( 0, framesIn( count ) );
        WindowEvent on = new WindowEvent( f[ 0 ], WindowEvent.WINDOW_ACTIVATED );
        edt( () -> { for( WindowListener l : f[ 0 ].getWindowListeners() ) l.windowActivated( on ); } );
        assertTrue( framesIn( count ) > 0 );
    }

    @Test
    public void saveStateKeepsTheOldAnimationForAForeignAnimatorAndMinusOneForNone() throws Exception
    {
        edt( () -> {
            ActionTest07 f = frame();
            Panel07 p = find( f, Panel07.class );
            button( f, 1 ).doClick();
            // Bounce100 is selected, so this save stores index 1.
            f.saveState();
            // A Spinner created here belongs to no action, so saving keeps the index already
            // stored.
            p.setAnimator( new Spinner() );
            f.saveState();
            // A default of -2 tells a missing key apart from a stored -1.
            assertEquals( 1, prefs().getInt( "animation", -2 ) );
            p.setAnimator( null );
            f.saveState();
            assertEquals( -1, prefs().getInt( "animation", -2 ) );
        } );
    }

    private ActionTest07 frame()
    {
        ActionTest07 f = new ActionTest07();
        frames.add( f );
        f.setVisible( true );
        return f;
    }

    private static Preferences prefs()
    {
        // An absolute path, so the node is the same whatever the calling class.
        return Preferences.userRoot().node( "/com/obdevik/cis370/hw07" );
    }

    private static AbstractButton button( ActionTest07 f, int i )
    {
        // Toolbar children are the action buttons in NAMES order.
        return (AbstractButton) find( f, JToolBar.class ).getComponent( i );
    }

    /** The first component of the type in the tree under c, or null. */
    private static <T> T find( Container c, Class<T> type )
    {
        // Each child is checked before its own descendants, and an earlier child's whole subtree
        // before later children.
        for( Component child : c.getComponents() ) {
            if ( type.isInstance( child ) ) return type.cast( child );
            T found = child instanceof Container ? find( (Container) child, type ) : null;
            if ( found != null ) return found;
        }
        return null;
    }

    /** A right-button press on the panel, or a left one; returns the popup that it shows, if any. */
    private static JPopupMenu press( ActionTest07 f, int x, int y, boolean right )
    {
        Panel07 p = find( f, Panel07.class );
        // The popup-trigger flag is set only for the right-button press, with one click and the
        // matching button and modifier mask.
        p.dispatchEvent( new MouseEvent( p, MouseEvent.MOUSE_PRESSED, 0,
                right ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK, x, y, 1, right,
                right ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1 ) );
        return find( f, JPopupMenu.class );
    }

    private static void assertSixActions( Container c )
    {
        // The count must be exactly six, so no separators or extra items are allowed.
        assertEquals( NAMES.length, c.getComponentCount() );
        for( int i = 0; i < NAMES.length; i++ ) {
            AbstractButton b = (AbstractButton) c.getComponent( i );
            // The name comes from the button's Action and the tooltip from the button itself.
            assertEquals( NAMES[ i ], b.getAction().getValue( javax.swing.Action.NAME ) );
            assertEquals( TIPS[ i ], b.getToolTipText() );
        }
    }

    /**
     * Clicks the i-th toolbar button and paints the panel twice, as the background shows from the
     * second paint.
     */
    private static void assertDraws( ActionTest07 f, int i, Color... colors )
    {
        Panel07 p = find( f, Panel07.class );
        button( f, i ).doClick();
        // Clicking must install the action's own animator in the panel.
        assertSame( ( (AnimationAction) button( f, i ).getAction() ).getAnimator(), p.getAnimator() );
        BufferedImage img = new BufferedImage( p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB );
        p.paint( img.getGraphics() );
        p.paint( img.getGraphics() );
        for( Color c : colors )
            assertTrue( NAMES[ i ] + " draws " + c, contains( img, c ) );
    }

    /**
     * Only an exact RGB match counts, so blended pixels at antialiased edges do not.
     */
    private static boolean contains( BufferedImage img, Color c )
    {
        for( int x = 0; x < img.getWidth(); x++ )
            for( int y = 0; y < img.getHeight(); y++ )
                if ( img.getRGB( x, y ) == c.getRGB() ) return true;
        return false;
    }

    /** The frames the animator gets in 300 ms, counted once what is already queued has run. */
    private static int framesIn( AtomicInteger count ) throws Exception
    {
        // An empty step on the event thread runs everything already queued, so earlier frames fall
        // before the baseline.
        edt( () -> {} );
        int before = count.get();
        Thread.sleep( 300 );
        return count.get() - before;
    }

    /** Runs on the event thread, and rethrows what failed there. */
    private static void edt( Runnable step ) throws Exception
    {
        try {
            SwingUtilities.invokeAndWait( step );
        } catch( InvocationTargetException e ) {
            // Errors, assertion failures among them, are rethrown bare so JUnit reports the
            // failure itself; any other cause stays wrapped.
            if ( e.getCause() instanceof Error ) throw (Error) e.getCause();
            throw e;
        }
    }
}
