package cz.solrero.db.template;

import javax.swing.JPanel;

/**
 * Zakladni panel sablony; potomci (napr. nastrojova lista editoru)
 * do nej skladaji sve ovladaci prvky.
 */
public class Template extends JPanel {

    public Template() {
        // A plain JPanel with its default flow layout; subclasses add their own controls.
        super();
    }
}
