/*
 * Popup frame that lists Reaction objects for a dropped Transferable and target Element and runs
 * the one the user picks. Callers construct it with the transferable and element, add reactions
 * with addReaction, then show it. OK or a double left click calls ok, which closes the window and
 * calls react on the selected reaction, while Storno or Escape only closes it. The static
 * lastVisibleReactionWindow makes showing a new window hide the previous one.
 */
package cz.solrero.explorer.datatransfer;

import cz.solrero.explorer.Element;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.EasyMoveHandler;
import cz.solrero.ui.SPBorderFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

/**
 * Okno pro vyber reakce, ktera se ma provest s Transferable nad elementem.
 * Viditelne je vzdy jen jedno takove okno.
 */
public class ReactionWindow extends JFrame implements KeyListener,
		MouseListener {
	DefaultListModel model = new DefaultListModel();

	/**
	 * Last window shown; it is set on every show and is not cleared on hide or dispose.
	 */
	public static ReactionWindow lastVisibleReactionWindow = null;

	public ReactionWindow(Transferable t, Element el) {
		this();
		this.setTransferable(t);
		this.setElement(el);
	}

	public ReactionWindow() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setVisible(boolean visible) {
		if (visible) {
			if (lastVisibleReactionWindow != null
					&& lastVisibleReactionWindow.isVisible())
				lastVisibleReactionWindow.setVisible(false);
			lastVisibleReactionWindow = this;
			SPUtils.centerToMouse(this, -60, -40);
		}
		super.setVisible(visible);
	}

	/**
	 * Builds the UI from the constructor; the component fields declared below are already set by
	 * then, because field initializers run before the constructor body.
	 */
	void jbInit() throws Exception {
		EasyMoveHandler.install(this);
		this.setSize(280, 230);
		this.setTitle("Vyberte akci...");

		jList1.setModel(model);

		// Key listeners on the list and on both buttons let Escape close the window wherever the
		// focus is.
		jList1.addKeyListener(this);
		jList1.addMouseListener(this);
		jButton1.addKeyListener(this);
		jButton2.addKeyListener(this);

		// setUndecorated is only allowed before the frame is first displayed, which holds because
		// this runs from the constructor.
		this.setUndecorated(true);
		this.setAlwaysOnTop(true);
		getRootPane().setBorder(SPBorderFactory.createThickRaised());

		getContentPane().setLayout(borderLayout1);
		jButton2.addActionListener(new ReactionWindow_jButton2_actionAdapter(
				this));
		jButton1.addActionListener(new ReactionWindow_jButton1_actionAdapter(
				this));
		jPanel3.setOpaque(false);
		jPanel3.setLayout(flowLayout2);
		jLabel1.setText("Zvolte akci, kterou chcete provést:");
		flowLayout2.setAlignment(FlowLayout.LEFT);
		flowLayout2.setHgap(0);
		flowLayout2.setVgap(2);
		getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(borderLayout2);
		jPanel1.setBorder(border2);
		jButton1.setText("Storno");
		jButton2.setText("OK");
		jList1.setBackground(Color.white);
		jList1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		jList1.setFixedCellHeight(38);
		jList1.setCellRenderer(new ReactionListRenderer());
		jPanel2.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel2.setBorder(border3);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jPanel1.add(jPanel3, BorderLayout.NORTH);
		jScrollPane1.getViewport().add(jList1);
		jPanel2.setOpaque(false);
		jPanel1.setOpaque(false);
		getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(jButton2, null);
		jPanel2.add(jButton1, null);
	}

	public void addReaction(Reaction r) {
		model.addElement(r);
		// Each addition reselects the first row, so the first reaction added stays selected and OK
		// works without a click.
		jList1.setSelectedIndex(0);
	}

	public void addReaction(Reaction[] r) {
		for (int i = 0; i < r.length; i++) {
			addReaction(r[i]);
		}
	}

	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JScrollPane jScrollPane1 = new JScrollPane();
	BorderLayout borderLayout2 = new BorderLayout();
	JList jList1 = new JList();
	Border border2 = BorderFactory.createEmptyBorder(10, 10, 0, 10);
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	FlowLayout flowLayout1 = new FlowLayout();
	Border border3 = BorderFactory.createEmptyBorder(0, 10, 5, 5);
	JPanel jPanel3 = new JPanel();
	JLabel jLabel1 = new JLabel();
	FlowLayout flowLayout2 = new FlowLayout();
	private Element element;
	private Transferable transferable;

	public void jButton2_actionPerformed(ActionEvent e) {
		ok();
	}

	public void jButton1_actionPerformed(ActionEvent e) {
		// Storno closes the window without running any reaction.
		this.dispose();
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
		// Escape likewise closes without running any reaction.
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			this.dispose();
	}

	public void keyTyped(KeyEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON1) {
			// Any click count above one counts, so a triple click also runs ok.
			if (e.getClickCount() > 1) {
				ok();
			}
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * The window is disposed first, then the selected reaction runs; nothing runs if the
	 * transferable, the element or the selection is missing.
	 */
	public void ok() {
		this.dispose();
		if (getTransferable() != null && getElement() != null) {
			if (jList1.getSelectedValue() != null
					&& jList1.getSelectedValue() instanceof Reaction) {
				((Reaction) jList1.getSelectedValue()).react(getTransferable(),
						getElement());
			}
		}
	}

	public void setElement(Element element) {
		this.element = element;
		try {
			// Any failure here, including a null element, is ignored and leaves the default frame
			// icon.
			this.setIconImage(getElement().getSPIcon().getScaledImage(32));
		} catch (Exception ex) {
		}
	}

	public void setTransferable(Transferable transferable) {
		this.transferable = transferable;
	}

	public Element getElement() {
		return element;
	}

	public Transferable getTransferable() {
		return transferable;
	}

}
