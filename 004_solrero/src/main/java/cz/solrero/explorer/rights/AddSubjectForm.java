/*
 * A modal dialog that lists users first and address-book groups after them, and records the entry
 * the user picks. The constructor builds the widgets in jbInit and then fills the list in setup,
 * so the data is loaded when the dialog is created. Because the dialog is modal, setVisible(true)
 * blocks until OK or Storno closes it, and the caller reads getSubject after that.
 */
package cz.solrero.explorer.rights;

import cz.solrero.db.DBUtil;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementRenderer;
import cz.solrero.explorer.adresar.AdresarGroupElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.api.ExpAPI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Modalni dialog pro vyber subjektu do sady opravneni: uzivatele aplikace a skupiny adresare.
 */
public class AddSubjectForm extends JDialog
{
        /**
         * Stays null unless OK is pressed with a row selected.
         */
        private Element subject;

        public AddSubjectForm()
        {
                try
                {
                        // An exception in either step is only printed, which can leave the dialog
                        // half built or its list empty.
                        jbInit();
                        setup();
                } catch (Exception e)
                {
                        e.printStackTrace();
                }
        }

        private void jbInit() throws Exception
        {
                setTitle("Přidat subjekt");
                setModal(true);
                setSize(300, 400);
                // Passing null centres the dialog on the screen.
                setLocationRelativeTo(null);
                jList1.setModel(listModel);
                jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                // The OK handler casts the selection to Element, and one ElementRenderer draws
                // both users and groups.
                jList1.setCellRenderer(new ElementRenderer());
                jButton1.setText("OK");
                jButton1.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent e)
                        {
                                // getSelectedValue returns null when no row is selected, so OK
                                // with no selection leaves subject null.
                                subject = (Element)jList1.getSelectedValue();
                                dispose();
                        }
                });
                jButton2.setText("Storno");
                jButton2.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent e)
                        {
                                // Storno does not touch subject, so for a new dialog it stays
                                // null.
                                dispose();
                        }
                });
                jScrollPane1.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
                jScrollPane1.getViewport().add(jList1);
                jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT));
                jPanel1.add(jButton1);
                jPanel1.add(jButton2);
                getContentPane().add(jScrollPane1, BorderLayout.CENTER);
                getContentPane().add(jPanel1, BorderLayout.SOUTH);
        }

        /**
         * Uzivatele podle loginu, pak sdilene skupiny adresare (bez vlastnika).
         */
        void setup()
        {
                // If getAllLogins returns null, the loop condition stops at once and no users are
                // added.
                String[] logins = DBUtil.getAllLogins();
                for (int i = 0; logins != null && i < logins.length; i++)
                {
                        // A login with no matching user id is skipped.
                        Object id = ExpAPI.getAdresarAPI().getUserId(logins[i]);
                        if (id != null)
                                listModel.addElement(ExpAPI.getAdresarAPI().fill(id, (AdresarKontaktElement)null));
                }
                // Groups are added after all users, so users always head the list.
                AdresarGroupElement[] groups = ExpAPI.getAdresarAPI().getGroups(null, (String[])null);
                for (int i = 0; groups != null && i < groups.length; i++)
                        listModel.addElement(groups[i]);
        }

        /**
         * Vybrany uzivatel nebo skupina, null pri storno.
         */
        public Element getSubject()
        {
                return subject;
        }

        DefaultListModel listModel = new DefaultListModel();
        JList jList1 = new JList();
        JScrollPane jScrollPane1 = new JScrollPane();
        JPanel jPanel1 = new JPanel();
        JButton jButton1 = new JButton();
        JButton jButton2 = new JButton();
}
