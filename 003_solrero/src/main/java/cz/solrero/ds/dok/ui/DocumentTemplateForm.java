/*
 * A Swing form that creates a new document from the template element it shows, in a folder and
 * under a name the user picks. setup puts the element's name in the header and preselects the
 * current user's home folder, and jbInit builds the layout. The create button disables itself,
 * relabels the cancel button, then creates, stores and opens the document. It then starts a
 * one-shot 5-second Swing timer that calls cancel to dispose the enclosing window. The two adapter
 * classes route the button clicks to the two handlers.
 */
package cz.solrero.ds.dok.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.DocumentActions;
import cz.solrero.ds.dok.DocumentTemplate;
import cz.solrero.ds.dok.Folder;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.TypeTarget;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.ElementWindowHead;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;

public class DocumentTemplateForm extends FormExplorerVisual {
	public DocumentTemplateForm() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Expects a non-null element, since its name is read at once; the home folder element is
	 * renamed to a fixed label only so the folder field shows that label.
	 */
	public void setup(Element e) {
		elementWindowHead1.setTitle2(e.getName());
		// set default folder to personal home folder
		AppElement appElement = DSAPI.getDocAPI().getHomeFolder(AppContext.getDefaultInstance().getCurrentUser());
		appElement.setName("Moje dokumenty");
		eFolderField1.setValue(appElement);
	}
	/**
	 * Reassigns border1 and border3, so their field-initializer values are discarded; border2
	 * keeps its initializer value.
	 */
	private void jbInit() throws Exception {
		border3 = BorderFactory.createEmptyBorder(40,10,0,0);
		border1 = BorderFactory.createEmptyBorder(40,10,5,10);
		this.setLayout(borderLayout3);
		jPanel1.setLayout(borderLayout1);
		jLabel1.setPreferredSize(new Dimension(80, 14));
		jLabel1.setText("Umístění");
		jPanel1.setBorder(border1);
		jPanel1.setOpaque(false);
		jPanel2.setLayout(borderLayout2);
		jLabel2.setPreferredSize(new Dimension(80, 14));
		jLabel2.setText("Název");
		eTextField1.setText("Nový dokument");
		jPanel2.setBorder(border2);
		jPanel2.setOpaque(false);
		jPanel3.setBorder(border3);
		jPanel3.setOpaque(false);
		jPanel3.setLayout(flowLayout1);
		jButton1.setFont(new Font("Tahoma", Font.BOLD, 11));
		jButton1.setPreferredSize(new Dimension(80, 23));
		jButton1.setText("Vytvořit");
		jButton1.addActionListener(new DocumentTemplateForm_jButton1_actionAdapter(this));
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		flowLayout1.setHgap(10);
		jButton2.setPreferredSize(new Dimension(80, 23));
		jButton2.setText("Storno");
		jButton2.addActionListener(new DocumentTemplateForm_jButton2_actionAdapter(this));
		elementWindowHead1.setOpaque(false);
		jPanel4.setLayout(verticalFlowLayout2);
		jPanel4.setOpaque(false);
		jPanel4.add(jPanel1, null);
		jPanel4.add(jPanel2, null);
		jPanel4.add(jPanel3, null);
		jPanel3.add(jButton1, null);
		jPanel3.add(jButton2, null);
		jPanel1.add(eFolderField1, BorderLayout.CENTER);
		jPanel1.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.WEST);
		jPanel2.add(eTextField1, BorderLayout.CENTER);
		this.add(elementWindowHead1, BorderLayout.NORTH);
		this.add(jPanel4, java.awt.BorderLayout.CENTER);
		elementWindowHead1.setGradient(ElementWindowHead.GRAY_GRADIENT);
		elementWindowHead1.setTitle1("Vytvořit dokument ze šablony");
		jPanel4.setBorder(ElementPanel.ROUNDED_BORDER);
	}
	/**
	 * Field initializers run before the constructor body, so every component exists when jbInit
	 * configures it.
	 */
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	EFolderField eFolderField1 = new EFolderField();
	Border border1 = BorderFactory.createEmptyBorder(30,10,20,10);
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JLabel jLabel2 = new JLabel();
	ETextField eTextField1 = new ETextField();
	Border border2 = BorderFactory.createEmptyBorder(10,10,5,10);
	JPanel jPanel3 = new JPanel();
	Border border3 = BorderFactory.createEmptyBorder(30,90,5,10);
	JButton jButton1 = new JButton();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton jButton2 = new JButton();
	ElementWindowHead elementWindowHead1 = new ElementWindowHead();
	JPanel jPanel4 = new JPanel();
	VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	
	/**
	 * DocumentTemplateWindow uses this to put focus on the name field when it is shown.
	 */
	public ETextField getNameField() {
		return eTextField1;
	}
	
	public void jButton2_actionPerformed(ActionEvent e) {
		this.cancel();
	}
	
	/**
	 * Shared by the cancel button and the close timer; it assumes the form sits inside a window,
	 * because the result is dereferenced directly.
	 */
	public void cancel() {
		Window w = SwingUtilities.windowForComponent(this);
		w.dispose();		
	}
	
	public void jButton1_actionPerformed(ActionEvent e) {
		// create the document from the template in the chosen folder and open it for editing
		this.jButton1.setEnabled(false);
		this.jButton2.setText("Zavřít");
		// If the element is not a DocumentTemplate, nothing is created, but the timer below still
		// closes the window.
		if(this.getElement() instanceof DocumentTemplate) {
			DocumentTemplate dt = (DocumentTemplate)this.getElement();
			Folder targetFolder = (Folder)eFolderField1.getValue(new TypeTarget(Folder.class, null));
			// An empty folder field falls back to the user's home folder, under the same fixed
			// label that setup uses.
			if(targetFolder == null) {
				targetFolder = DSAPI.getDocAPI().getHomeFolder(AppContext.getDefaultInstance().getCurrentUser());
				targetFolder.setName("Moje dokumenty");
			}
			Document d = dt.createNewDocument(this.eTextField1.getText(), targetFolder);
			// The document is stored before the open action runs; any failure is only printed, and
			// the window still closes after the timer.
			try {
				d.put();
			    UIActionProvider.getActionInstance(DocumentActions.OpenWriteImmediatelyAction.class).exec(d);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		} 
		// timeout 5s to close window
		Timer t = new Timer(5*1000, new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				cancel();
			}
			
		});
        t.setRepeats(false);
        t.start();
	}
}
