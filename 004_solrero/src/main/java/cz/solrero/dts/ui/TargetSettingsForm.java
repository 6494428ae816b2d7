/*
 * Shows which target columns decide that a row is a duplicate, and offers three radio buttons that
 * set the target's duplicity behavior at once. A behavior code is the option's position plus one,
 * and the button matching the target's current code starts selected.
 */
package cz.solrero.dts.ui;

import cz.solrero.dts.target.AbstractTarget;
import cz.solrero.ui.SettingsForm;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/**
 * Chooses how the target treats a row whose duplicity key it already holds.
 */
public class TargetSettingsForm extends SettingsForm {

    private static final String[] VOLBY = {
        "Vložit všechny řádky bez kontroly",
        "Duplicitní řádky přeskočit",
        "Duplicitní řádky aktualizovat"
    };



    public TargetSettingsForm(final AbstractTarget target) {
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // A fixed grid column with relative rows stacks each component below the previous one.
        c.gridx = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(4, 6, 4, 6);

        String[] columns = target.getTargetModel().getDuplicityColumnNames();
        StringBuilder names = new StringBuilder();
        for (String column : columns) {
            // Duplicity columns are given by name; each is looked up in the target model for its
            // display name, and the names are joined with commas.
            int index = target.getTargetModel().indexOf(column);
            names.append(names.length() > 0 ? ", " : "").append(target.getTargetModel().getColumn(index).getDisplayName());
        }
        add(new JLabel("Řádek je duplicitní, shoduje-li se s uloženým ve sloupcích: " + names), c);

        ButtonGroup group = new ButtonGroup();
        for (int i = 0; i < VOLBY.length; i++) {
            // Codes run from 1 to 3, so a stored code of 0 or above 3 leaves no button selected.
            final int behavior = i + 1;
            JRadioButton button = new JRadioButton(VOLBY[i], target.getDuplicityBehavior() == behavior);
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    target.setDuplicityBehavior(behavior);
                }
            });
            group.add(button);
            add(button, c);
        }
        c.weighty = 1;
        add(new JLabel(), c);
    }
}
