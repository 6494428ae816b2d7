/*
 * Shows an undecorated frame with one checkbox for each search target the search engine knows. A
 * checkbox is ticked when its target is in the engine's current selection. Each tick or untick
 * updates a shared set and immediately writes the set back to the engine as its new target list.
 * The frame disposes itself from the close button, or 200 ms after the content pane, a checkbox or
 * the button loses focus unless one of them gains focus first. setSearchElement must be called to
 * fill the list, because the engine is reached through that element.
 */
package cz.solrero.explorer.search.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.search.AdvancedSearchElement;
import cz.solrero.explorer.search.SearchEngine;
import cz.solrero.explorer.search.SearchTarget;
import cz.solrero.ui.EasyMoveHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.Border;

public class TargetSelectWindow
		extends JFrame
		implements FocusListener {
	public TargetSelectWindow() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Rebuilt by fill and shared with every CheckboxListener. It holds the targets whose
	 * checkboxes are ticked.
	 */
	HashSet targets;

	/**
	 * Naplni checkboxy, tak jak jsou v nastaveni.
	 */
	void fill() {
		// current may be null, in which case no checkbox starts ticked.
		SearchTarget[] t = getSearchEngine().getSearchTargetsAll();
		ArrayList<SearchTarget> current = getSearchEngine().getSearchTargets(); 

		targets = new HashSet(t.length);

		for (int i = 0; i < t.length; i++) {
			SearchTarget item = t[i];
			JCheckBox chb = new JCheckBox(item.getName());
			if (current != null) {
				if (current.contains(item)) {
					chb.setSelected(true);
					targets.add(t[i]);
				}
			}
			chb.setBorder(null);

			// The listener is added after setSelected, so the initial ticks are not written back
			// to the engine. Each listener is bound to its own target and to the shared set.
			chb.addItemListener(new CheckboxListener(targets, item));
			// Focus changes on the checkbox drive the closing timer.
			chb.addFocusListener(this);
			jPanel3.add(chb);
		}
	}

	/**
	 * Listener ma referenci v listu a zaroven ukazuje kam ma zapnout / vypnout.
	 */
	public class CheckboxListener
			implements ItemListener {

		HashSet targets;

		SearchTarget target;

		public CheckboxListener(HashSet targets, SearchTarget target) {
			this.targets = targets;
			this.target = target;
		}

		/**
		 * Rebuilds the engine's list from the whole set after each change. Its order follows
		 * HashSet iteration, not the order of the checkboxes.
		 */
		public void itemStateChanged(ItemEvent e) {
			if (((JCheckBox) e.getSource()).isSelected()) {
				targets.add(target);
			} else {
				targets.remove(target);
			}
			SearchTarget []res = (SearchTarget[]) targets.toArray(new SearchTarget[targets.size()]);
			ArrayList<SearchTarget> resa = new ArrayList<SearchTarget>();
			for (int i = 0; i < res.length; i++) {
				resa.add(res[i]);
			}

			getSearchEngine().setSearchTargets(resa);
		}

	}

	/**
	 * One-shot timer (jbInit calls setRepeats(false)) that disposes the frame 200 ms after it is
	 * started.
	 */
	Timer t = new Timer(200, new ActionListener() {

		public void actionPerformed(ActionEvent e) {
			dispose();
		}
	});

	private void jbInit()
			throws Exception {
		this.setTitle("Cíl vyhledávání");
      this.setIconImage(ExpIcon.SEARCH.getScaledImage(32));
			EasyMoveHandler.install(this);
		// Must be called before the frame becomes displayable, otherwise Swing throws
		// IllegalComponentStateException.
		this.setUndecorated(true);
		this.getRootPane().setBorder(BorderFactory.createRaisedBevelBorder());
		this.getContentPane().setLayout(borderLayout1);
		this.getContentPane().addFocusListener(this);
		jPanel1.setLayout(borderLayout2);
		jPanel2.setPreferredSize(new Dimension(70, 80));
		jPanel3.setBorder(border1);
		jButton1.addActionListener(new TargetSelectWindow_jButton1_actionAdapter(this));
		this.getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel2.setLayout(verticalFlowLayout1);
		jButton1.setText("Zavřít");
		jPanel3.setLayout(verticalFlowLayout2);
		jPanel2.add(jButton1);
		jPanel1.add(jPanel2, BorderLayout.EAST);
		jPanel1.add(jPanel3, BorderLayout.CENTER);
		jButton1.addFocusListener(this);
		t.setRepeats(false);
	}

	BorderLayout borderLayout1 = new BorderLayout();

	JPanel jPanel1 = new JPanel();

	BorderLayout borderLayout2 = new BorderLayout();

	JPanel jPanel2 = new JPanel();

	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

	JButton jButton1 = new JButton();

	JPanel jPanel3 = new JPanel();

	VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();

	/**
	 * Leaves 25 pixels of space to the right of the checkbox column.
	 */
	Border border1 = BorderFactory.createEmptyBorder(0, 0, 0, 25);

	/**
	 * zastav casovac
	 *
	 * @param e FocusEvent
	 */
	public void focusGained(FocusEvent e) {
		// Focus that moves on to another watched component arrives right after focusLost, so the
		// pending close is cancelled.
		t.stop();
	}

	/**
	 * kdyz okno ztrati focus, spusti se timer, ktery okno zavre
	 *
	 * @param e FocusEvent
	 */
	public void focusLost(FocusEvent e) {
		// Starts the close countdown.
		t.start();
	}

  public void jButton1_actionPerformed(ActionEvent e) {
	  dispose();
  }

	private AdvancedSearchElement searchElement;

	/**
	 * Fills the checkboxes at once, so the element must already supply its search engine.
	 */
	public void setSearchElement(AdvancedSearchElement searchElement) {
		this.searchElement = searchElement;
		fill();
	}

	public SearchEngine getSearchEngine() {
		// Throws NullPointerException if setSearchElement has not been called yet.
		return getSearchElement().getSearchEngine();
	}

	public AdvancedSearchElement getSearchElement() {
		return searchElement;
	}


}
