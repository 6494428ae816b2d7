/*
 * Builds the popup panel that announces new messages: an icon on the left and, stacked in the
 * centre, a bold title, a notice line, a count line and a row of two buttons. setEventCount fills
 * the count line. The first button looks up the MessagesModule among the root children of the main
 * window's tree, selects it and shows the main window, then hides the popup window. The second
 * button only hides it. Two adapter classes at the end pass the button clicks to the panel's
 * public handlers.
 */
package cz.solrero.ds.watchdog.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.DokServ;
import cz.solrero.ds.message.MessagesModule;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.TreeExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.tools.SPUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class NewMessagePopupPanel extends JPanel {
	public NewMessagePopupPanel() {
		try { jbInit(); } 
		catch (Exception ex) { ex.printStackTrace(); }
	}
	
	/**
	 * Field initializers run before the constructor body, so the reassignments of border6 and
	 * border2 here take effect: the labels get bottom gaps of 11 and 2 pixels, not 15 and 10.
	 */
	private void jbInit() throws Exception {
		this.setPreferredSize(new Dimension(340, 140));
		border6 = BorderFactory.createEmptyBorder(0,0,11,0);
		border2 = BorderFactory.createEmptyBorder(0,0,2,0);
		this.setLayout(borderLayout1);
		jLabel1.setBorder(border5);
		jLabel1.setPreferredSize(new Dimension(40, 40));
		jLabel1.setVerticalAlignment(SwingConstants.TOP);
		jLabel1.setIcon(DSIcon.FILE_WATCH.getScaledInstance(48));
		jPanel1.setLayout(verticalFlowLayout1);
		jLabel2.setFont(new Font("Tahoma", Font.BOLD, 12));
		jLabel2.setBorder(border2);
		jLabel2.setText("Hlídač nových zpráv");
		jPanel1.setBorder(border1);
		jPanel1.setOpaque(false);
		verticalFlowLayout1.setHgap(0);
		verticalFlowLayout1.setVgap(0);
		jPanel2.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		flowLayout1.setHgap(0);
		flowLayout1.setVgap(0);
		jButton1.setPreferredSize(new Dimension(85, 21));
		jButton1.setText("Zobrazit");
		jButton1.addActionListener(new NewMessagePopupPanel_jButton1_actionAdapter(this));
		jLabel3.setBorder(border2);
		jLabel3.setText("Dostali jste novou zprávu");
		jLabel4.setBorder(border6);
		jLabel4.setText("-");
		this.setOpaque(false);
		jPanel2.setOpaque(false);
		jPanel3.setOpaque(false);
		// A 2 by 2 transparent spacer between the two buttons.
		jPanel3.setPreferredSize(new Dimension(2, 2));
		jButton2.setPreferredSize(new Dimension(50, 21));
		jButton2.setMargin(new Insets(2, 8, 2, 8));
		jButton2.setText("Zavřít");
		jButton2.addActionListener(new NewMessagePopupPanel_jButton2_actionAdapter(this));
		this.add(jLabel1, BorderLayout.WEST);
		this.add(jPanel1, java.awt.BorderLayout.CENTER);
		jPanel1.add(jLabel2, null);
		jPanel1.add(jLabel3);
		jPanel1.add(jLabel4);
		jPanel1.add(jPanel2);
		jPanel2.add(jButton1);
		jPanel2.add(jPanel3);
		jPanel2.add(jButton2);
	}
	
	/**
	 * A zero count hides the notice line and shows a no-messages text; otherwise the number is
	 * followed by the word form SPUtils.sklon picks for it from three supplied forms. revalidate
	 * lets the layout adjust to the changed text and visibility.
	 */
	public void setEventCount(int count) {
		jLabel3.setVisible(count != 0);
		if (count == 0) {
			jLabel4.setText("Žádné nové zprávy");
		} else {
			jLabel4.setText(count+" " + SPUtils.sklon(count,"zpráva","zprávy","zpráv"));
		}
		this.revalidate();
	}

	/**
	 * Field initializers, which run before jbInit is called from the constructor.
	 */
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	JPanel jPanel1 = new JPanel();
	JLabel jLabel2 = new JLabel();
	Border border1 = BorderFactory.createEmptyBorder(8,15,0,0);
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel2 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton jButton1 = new JButton();
	Border border2 = BorderFactory.createEmptyBorder(0,0,10,0);
	Border border3 = BorderFactory.createEmptyBorder(0,0,12,0);
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	Border border4 = BorderFactory.createEmptyBorder();
	Border border5 = BorderFactory.createEmptyBorder(8,0,0,0);
	JPanel jPanel3 = new JPanel();
	JButton jButton2 = new JButton();
	Border border6 = BorderFactory.createEmptyBorder(0,0,15,0);
	public void jButton2_actionPerformed(ActionEvent e) {
		close();
	}
	
	/**
	 * Hides the window that holds this panel without disposing it; does nothing if the panel is
	 * not in a window.
	 */
	void close() {
		Window w = SwingUtilities.windowForComponent(this);
		if (w != null) w.setVisible(false);	
	}
	
	public void jButton1_actionPerformed(ActionEvent e) {
		displayMessageModule();
	}
	
	private void displayMessageModule() {
		System.out.println("Prechod do zlozky 'Dorucene zpravy'");
		
		DokServ mainWindow = DokServ.mainWindow;
		// With no main window this returns early and the popup stays open.
		if (mainWindow == null || !(mainWindow instanceof DokServ)) { return; }
		
		DokServ win = mainWindow;
		// Requires the "treepanel" element panel to hold a TreeExplorerVisual; any other visual
		// makes the cast throw ClassCastException.
		TreeExplorerVisual tree = (TreeExplorerVisual)(win.getElementPanel("treepanel").getMainVisual());
		ElementNode rootNode = tree.getElementNode();
		Enumeration rootChildren = rootNode.children();
		MessagesModule messages = null;
		// Only direct children of the root are searched, and the first MessagesModule found is
		// taken.
		while (rootChildren.hasMoreElements()) {
			Object child = rootChildren.nextElement();
			if (child instanceof MessagesModule) {
				messages = (MessagesModule)child;
				break;
			}
		}
		if (messages != null) {
			// A fresh node wraps the module and is given the root as parent before selection, with
			// this panel as the event source.
			ElementNode messagesNode = new ElementNode(messages);
			messagesNode.setParent(rootNode);
			tree.setSelectedNode(messagesNode, new VisualChangedEvent(this));
			win.setVisible(true);
		} else {
			System.err.println("Nemozno ziskat MessagesElement.");
		}
		// Reached whether or not the module was found.
		close();
		return;
	}
	
}

/**
 * Forwards clicks on the first button to jButton1_actionPerformed; the next class does the same
 * for the second button.
 */
class NewMessagePopupPanel_jButton1_actionAdapter implements ActionListener {
	private NewMessagePopupPanel adaptee;
	NewMessagePopupPanel_jButton1_actionAdapter(NewMessagePopupPanel adaptee) { this.adaptee = adaptee; }
	public void actionPerformed(ActionEvent e) { adaptee.jButton1_actionPerformed(e); }
}

class NewMessagePopupPanel_jButton2_actionAdapter implements ActionListener {
	private NewMessagePopupPanel adaptee;
	NewMessagePopupPanel_jButton2_actionAdapter(NewMessagePopupPanel adaptee) { this.adaptee = adaptee; }
	public void actionPerformed(ActionEvent e) { adaptee.jButton2_actionPerformed(e); }
}
