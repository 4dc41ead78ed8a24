// Stand-in for OpenSwing (org.openswing, a grid library served by no registry): the members the project uses.
package org.openswing.swing.message.receive.java;

/** Answer of a data request. */
public class Response implements java.io.Serializable {
}
