/*
 * Builds the popup panel that reports changes to watched documents, with the same layout as
 * NewMessagePopupPanel: an icon, a bold title, a notice line, a count line and two buttons.
 * setEventCount fills the count line. The first button runs SyncModifiedFilesAction and then hides
 * the popup window, and the second button only hides it. Clicks reach the handlers through two
 * adapter classes kept in their own files.
 */
package cz.solrero.ds.watchdog.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.dok.SyncModifiedFilesAction;
import cz.solrero.tools.SPUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class ThisComputerPopupPanel extends JPanel {
	public ThisComputerPopupPanel() {
		try { jbInit(); } 
		catch (Exception ex) { ex.printStackTrace(); }
	}
	
	/**
	 * border6 and border2 are replaced here after the field initializers have run, giving bottom
	 * gaps of 11 and 2 pixels instead of 15 and 10.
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
		jLabel2.setText("Hlídač dokumentů");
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
		jButton1.addActionListener(new ThisComputerPopupPanel_jButton1_actionAdapter(this));
		jLabel3.setBorder(border2);
		jLabel3.setText("Došlo ke změně některých sledovaných dokumentů");
		jLabel4.setBorder(border6);
		jLabel4.setText("-");
		this.setOpaque(false);
		jPanel2.setOpaque(false);
		jPanel3.setOpaque(false);
		jPanel3.setPreferredSize(new Dimension(2, 2));
		jButton2.setPreferredSize(new Dimension(50, 21));
		jButton2.setMargin(new Insets(2, 8, 2, 8));
		jButton2.setText("Zavřít");
		jButton2.addActionListener(new ThisComputerPopupPanel_jButton2_actionAdapter(this));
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
	 * Zero hides the notice line and shows a no-events text; otherwise the number is followed by
	 * the event word form SPUtils.sklon chooses for it, and revalidate refits the layout.
	 */
	public void setEventCount(int count) {
		jLabel3.setVisible(count != 0);
		if (count == 0) {
			jLabel4.setText("Žádné nové události");
		} else {
			jLabel4.setText(count+" " + SPUtils.sklon(count,"událost","události","událostí"));
			
		}
		this.revalidate();
	}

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
	 * Hides the window holding this panel without disposing it; has no effect when the panel is
	 * not in a window.
	 */
	void close() {
		Window w = SwingUtilities.windowForComponent(this);
		if (w != null) w.setVisible(false);	
	}
	
	public void jButton1_actionPerformed(ActionEvent e) {
		// The action instance is looked up by class and run with a null ExecEnv; the cast fixes
		// which exec signature is called.
		UIActionProvider.getActionInstance(SyncModifiedFilesAction.class).exec((ExecEnv) null);
		// The popup closes once exec returns.
		close();
		return;
	}
	
}
