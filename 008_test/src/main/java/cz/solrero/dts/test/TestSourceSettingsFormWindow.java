/*
 * Declares an empty JFrame subclass with no members of its own.
 */
package cz.solrero.dts.test;

import javax.swing.JFrame;

public class TestSourceSettingsFormWindow extends JFrame {
}
