/*
 * Shows the effective subjects of its RightsSet element in a list and changes the set in place
 * when subjects are added or removed. refresh rebuilds the list model from getElements, so while
 * inheritance is on, the list shows the parent's subjects. Each list selection change is sent as a
 * VisualSelectionEvent to every registered visual listener, which is how RightsForm shows the
 * selected subject's tokens. addSubject opens the modal AddSubjectForm and turns the chosen user
 * or group into a subject with its own copy of the token template.
 */
package cz.solrero.explorer.rights;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementRenderer;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.adresar.AdresarGroupElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Seznam subjektu sady opravneni (uzivatelu a skupin) s tlacitky pro pridani a odebrani subjektu.
 * Zmeny se provadi primo na sade opravneni; vyber subjektu se hlasi posluchacum vizualu.
 */
public class SubjectsForm extends FormExplorerVisual
{
        public SubjectsForm()
        {
                try
                {
                        jbInit();
                } catch (Exception e)
                {
                        e.printStackTrace();
                }
        }

        private void jbInit() throws Exception
        {
                setGradient(null);
                this.setLayout(new BorderLayout());
                jList1.setModel(listModel);
                jList1.setCellRenderer(new ElementRenderer());
                jList1.addListSelectionListener(new ListSelectionListener()
                {
                        public void valueChanged(ListSelectionEvent e)
                        {
                                // The index range and adjusting flag are copied from the Swing
                                // event; no element is passed, so listeners read the selection
                                // themselves.
                                VisualSelectionEvent vse = new VisualSelectionEvent(SubjectsForm.this, e.getFirstIndex(), e.getLastIndex(), e.getValueIsAdjusting(), null);
                                for (int i = 0; i < getVisualListenerCount(); i++)
                                        getVisualListener(i).otherVisualSelectionChanged(vse);
                        }
                });
                jButton1.setText("Přidat...");
                jButton1.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent e)
                        {
                                addSubject();
                        }
                });
                jButton2.setText("Odebrat");
                jButton2.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent e)
                        {
                                // With nothing selected, the button only refreshes the list.
                                if (getSelectedElement() != null)
                                        ((RightsSet)getElement()).removeSubject((RightsSetSubject)getSelectedElement());
                                refresh();
                        }
                });
                jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 3));
                jPanel1.setOpaque(false);
                jPanel1.add(jButton1);
                jPanel1.add(jButton2);
                jScrollPane1.getViewport().add(jList1);
                this.add(jScrollPane1, BorderLayout.CENTER);
                this.add(jPanel1, BorderLayout.SOUTH);
        }

        /**
         * Nabidne uzivatele a skupiny; vybrany subjekt dostane vlastni kopii sablony tokenu sady.
         */
        void addSubject()
        {
                AddSubjectForm f = new AddSubjectForm();
                // setVisible blocks until the modal dialog closes, so getSubject is ready on the
                // next line.
                f.setVisible(true);
                RightsSet rs = (RightsSet)getElement();
                // instanceof is false for null, so Storno, or OK with no selection, returns
                // without a refresh.
                if (f.getSubject() instanceof AdresarKontaktElement)
                {
                        rs.addSubject((AdresarKontaktElement)f.getSubject());
                } else if (f.getSubject() instanceof AdresarGroupElement)
                {
                        AdresarGroupElement age = (AdresarGroupElement)f.getSubject();
                        RightsSetSubject rss = new RightsSetSubject();
                        // Both the group object and its id are set, because getTokenState asks the
                        // group for membership.
                        rss.setGroup(age);
                        rss.setGroupId(age.getId());
                        rss.setName(age.getName());
                        rss.setIcon(age.getSPIcon());
                        // Throws NullPointerException if the set has no token template.
                        rss.setTokenSet((TokenSet)rs.getTokenSetTemplate().clone());
                        rs.addSubject(rss);
                } else return;
                refresh();
                // Selecting the last row fires the selection listener, so the token editor shows
                // that row's tokens.
                jList1.setSelectedIndex(listModel.getSize() - 1);
        }

        public void setup(Element element) {
                // The element argument is not used; refresh reads getElement.
                refresh();
	}

        /**
         * Naplni seznam subjekty sady (pri dedeni subjekty nadrazene sady).
         */
        public void refresh()
        {
                listModel.clear();
                RightsSet rs = (RightsSet)getElement();
                // getElements is called on each step. When the set inherits and has a template,
                // every call clones the parent's subjects afresh, so the list holds copies.
                if (rs != null && rs.getElements() != null)
                        for (int i = 0; i < rs.getElements().size(); i++)
                                listModel.addElement(rs.getElements().get(i));
                super.refresh();
        }

        public Element getSelectedElement()
        {
                // The cast relies on the list holding only Elements, since refresh and addSubject
                // add only subjects.
                return (Element)jList1.getSelectedValue();
        }

        public void setEnabled(boolean enabled)
        {
                super.setEnabled(enabled);
                // The buttons follow the form's enabled state, while the list itself stays
                // selectable.
                jButton1.setEnabled(enabled);
                jButton2.setEnabled(enabled);
        }

        DefaultListModel listModel = new DefaultListModel();
        JList jList1 = new JList();
        JScrollPane jScrollPane1 = new JScrollPane();
        JPanel jPanel1 = new JPanel();
        JButton jButton1 = new JButton();
        JButton jButton2 = new JButton();
}
