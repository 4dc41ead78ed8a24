// Stand-in for OpenSwing (org.openswing, a grid library served by no registry): the members the project uses.
package org.openswing.swing.client;

/** A control holding data that buttons act on (the grid). */
public interface DataController {
}
