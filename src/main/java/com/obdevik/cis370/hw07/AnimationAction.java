/*
 * Swing action that, when fired from a menu item, toolbar button or popup entry, makes the given
 * panel draw with this action's fixed animator.
 */
package com.obdevik.cis370.hw07;

import java.awt.event.ActionEvent;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;

public class AnimationAction  extends AbstractAction
{
    public AnimationAction( String name, String shortDesc, Panel07 cont, Animator anim )
    {
        super( name );
        // The description is shown as the tooltip, while the name becomes the item's text.
        putValue( SHORT_DESCRIPTION, shortDesc );
        animator = anim;
        contentPane = cont;
        prefs = Preferences.userRoot().node( "/com/obdevik/cis370/hw07" );
    }
    
    public void actionPerformed( ActionEvent e )
    {
        contentPane.setAnimator( animator );
    }
    
    /**
     * ActionTest07 compares this by identity with the panel's current animator to save and restore
     * the selection.
     */
    public Animator getAnimator()
    {
        return animator;
    }
    
    Preferences prefs;
    private Animator animator;
    private Panel07 contentPane;
}
