/*
 * Edits one RightsSet. The subject list sits above the token editor in a vertical split, and an
 * inherit checkbox and a button sit below. RightsForm listens to its SubjectsForm and, on each
 * selection change, shows the selected subject's token set. The checkbox writes the inherit flag
 * straight into the element and can copy the parent's effective subjects when inheritance is
 * switched off; both editors are greyed out while inheritance is on. The button walks the
 * rights-set table and marks every descendant set as inheriting; setup needs a RightsSet because
 * it casts the element.
 */
package cz.solrero.explorer.rights;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.DBUtil;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ExplorerVisualListener;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualContentInfo;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPSplitPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.Border;

public class RightsForm extends FormExplorerVisual implements ExplorerVisualListener
{
	public RightsForm()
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
                // Replaces the 5-pixel border set on the field, so jPanel1 gets an 8-pixel gap at
                // the top only.
                border1 = BorderFactory.createEmptyBorder(8,0,0,0);
                setGradient(null);
                this.setLayout(borderLayout1);
                sPSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
                sPSplitPane1.setBorder(null);
                sPSplitPane1.setOpaque(false);
                // A weight of 1 gives all extra height to the subject list when the form grows.
                sPSplitPane1.setResizeWeight(1);
                sPSplitPane1.setDividerLocation(250);
                sPSplitPane1.setRecallID("rightsForm");
                jPanel1.setLayout(borderLayout2);
                jPanel1.setBorder(border1);
                jPanel2.setLayout(new FlowLayout(FlowLayout.LEADING, 5, 5));
                flowLayout1.setAlignment(FlowLayout.LEFT);
                flowLayout1.setHgap(0);
                flowLayout1.setVgap(3);
                jCheckBox1.setBorder(null);
                jCheckBox1.setPreferredSize(new Dimension(250, 15));
                jCheckBox1.setText("Dědit oprávnění po nadřazeném objektu");
                jButton1.setToolTipText("Stisknutím toho tlačítka nastavíte všem podřízeným objektům, aby děděly tato oprávnění");
                jButton1.setText("Nastavit podřízeným");
                sPSplitPane1.add(subjectsForm1, JSplitPane.TOP);
                sPSplitPane1.add(jPanel1, JSplitPane.BOTTOM);
                jPanel1.add(tokenSetForm1,  BorderLayout.CENTER);
                jPanel2.add(jCheckBox1);
                jPanel2.add(jButton1);
                // Registering here is what routes list selection changes to
                // otherVisualSelectionChanged.
                subjectsForm1.addVisualListener(this);
                this.add(sPSplitPane1, BorderLayout.CENTER);
                this.add(jPanel2, BorderLayout.SOUTH);
                jCheckBox1.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent e)
                        {
                            ((RightsSet)getElement()).setInheritsFromParent(jCheckBox1.isSelected());
                            // The copy is offered only when inheritance is switched off; declining
                            // keeps the set's own subjects as they were.
                            if(!jCheckBox1.isSelected()) {
                                // 4 = odpoved "ano" v dialogu Dlg
                                if(Dlg.confirmStr(RightsForm.this, "Zkopírovat sadu oprávnění z nadřazeného objektu?", "Zkopírovat oprávnění", "YES NO", JOptionPane.QUESTION_MESSAGE) == Dlg.YES) {
                                    copyFromParent();
                                }
                            }
                            // Runs in both branches because the effective subjects change with the
                            // flag, so the list must be read again.
                            redisplayEnabled();
                            
                        }
                });
                jButton1.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent e)
                        {
                            // Failures are only printed, as in copyFromParent.
                            try {
                                nastavitPodrizenym(((RightsSet)getElement()).getId());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                });
        }

        /**
         * Všem sadám, jejichž nadřazenou sadou je rsId, a sadám pod nimi nastaví dědění.
         */
        void nastavitPodrizenym(Object rsId) throws Exception {
            // A new set has no id yet, so no set is below it.
            if(rsId == null) return;
            // Selects the ids of the sets whose parent is rsId; all ids are gathered and the
            // statement is closed before any recursion.
            PreparedStatement ps = DefaultApp.getConn(DBUtil.getConnectionName()).prepareStatement("SELECT D020_ID FROM D020RIGHTSSET WHERE D020_D020_ID_PARENT = ?");
            ps.setObject(1, rsId);
            ArrayList deti = new ArrayList();
            for(ResultSet r = ps.executeQuery(); r.next(); ) deti.add(r.getObject(1));
            ps.close();
            for(int i=0; i<deti.size(); i++) {
                // Each child is fetched through the RightsManager cache, so the cached object is
                // the one that gets changed.
                RightsSet rs = RightsManager.getInstance().getRightsSet(deti.get(i));
                rs.setInheritsFromParent(true);
                // Stores only the set's own fields; by the putMetaOnly contract, its subjects are
                // not written.
                rs.putMetaOnly();
                // Recursion goes depth first; for a chain root, A, B, set A is updated and stored
                // before set B.
                nastavitPodrizenym(rs.getId());
            }
        }
        
        /**
         * prekopiruje oprávnění z nadřazeného objektu
         */
        void copyFromParent() {
            try {
                RightsSet me = ((RightsSet)getElement());
                RightsSet parent = me.getParentSet();
                if(parent != null) {
                    // The parent's effective set is cloned, so me gets its own copies of the
                    // subjects instead of sharing the parent's; with no parent nothing changes.
                    RightsSet cloned = (RightsSet)parent.getEffectiveRightsSet().clone();
                    me.setSubjects(cloned.getSubjects());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        
        /**
         * Zneaktivnuje právě vybranou sadu pokud je zakázáno její použití a naopak
         */
        void redisplayEnabled() {
            // Both branches refresh the list, but while the set inherits, both editors are
            // read-only.
            if(jCheckBox1.isSelected()) {
                subjectsForm1.refresh();
                subjectsForm1.setEnabled(false);
                tokenSetForm1.setEnabled(false);
            } else {
                subjectsForm1.refresh();
                subjectsForm1.setEnabled(true);
                tokenSetForm1.setEnabled(true);
            }
        }

	BorderLayout borderLayout1 = new BorderLayout();
	SPSplitPane sPSplitPane1 = new SPSplitPane();
	SubjectsForm subjectsForm1 = new SubjectsForm();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	TokenSetForm tokenSetForm1 = new TokenSetForm();
	Border border1 = BorderFactory.createEmptyBorder(5,0,5,0);
        JPanel jPanel2 = new JPanel();
        FlowLayout flowLayout1 = new FlowLayout();
        JCheckBox jCheckBox1 = new JCheckBox();
        JButton jButton1 = new JButton();

    /**
     * Enabling lets redisplayEnabled decide, so the inherit flag still controls whether the
     * editors can be edited; disabling turns every control off.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(enabled) {
            jCheckBox1.setEnabled(true);
            jButton1.setEnabled(true);
            redisplayEnabled();
        } else {
            jCheckBox1.setEnabled(false);
            jButton1.setEnabled(false);
            subjectsForm1.setEnabled(false);
            tokenSetForm1.setEnabled(false);
        }
    }

    public void setup(Element element) {
        subjectsForm1.setElement(element);
        jCheckBox1.setSelected(((RightsSet)element).isInheritsFromParent());
        // The token editor stays empty until a subject is selected.
        tokenSetForm1.setTokenSet(null);
        redisplayEnabled();
    }
    public void visualContentInfo(VisualContentInfo info)
    {
    }
    /**
     * Vybrany subjekt ukaze sve tokeny.
     */
    public void otherVisualSelectionChanged(VisualSelectionEvent e)
    {
        // With no selection, the token editor is cleared.
        RightsSetSubject rss = (RightsSetSubject)subjectsForm1.getSelectedElement();
        tokenSetForm1.setTokenSet(rss != null ? rss.getTokenSet() : null);
    }
    public void otherVisualElementChanged(VisualChangedEvent e)
    {
    }
    public void elementChildrenChanged(ElementEvent e)
    {
    }
    public boolean verify() throws Exception
    {
        // Nothing is checked, so apply always goes ahead.
        return true;
    }
    public boolean apply() throws Exception
    {
        if(!verify())  {
            return false;
        }
        RightsSet rs = ((RightsSet)getElement());
        // The checkbox handler already set this flag; this repeats it from the checkbox and stores
        // nothing itself.
        rs.setInheritsFromParent(this.jCheckBox1.isSelected());
        return true;
    }
}
