package cz.solrero.ui;

import javax.swing.JPanel;

/**
 * Zaklad formularu s nastavenim (napr. zdroje nebo cile prenosu dat).
 * Podtridy zobrazuji a upravuji nastaveni sveho objektu.
 */
public abstract class SettingsForm extends JPanel {
}
