/*
 * Frame that hosts a DocHandoverForm at 650 by 400 pixels, with its icon scaled to 32 pixels.
 */
package cz.solrero.ds.dok;

import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.ElementFormFrame;

public class DocHandoverWindow extends ElementFormFrame {

	public DocHandoverWindow() {
		super("docHandoverWindow", "properties");
		this.setTitle("Předávání");
		setIconImage(DSIcon.TR_IN.getScaledImage(32));
		setForm(new DocHandoverForm());
		this.setSize(650, 400);
	}



}
