/*
 * Holds wizard steps as cards keyed by their index and tracks the shown one in current. Back and
 * Next move to the nearest enabled step through goTo, which asks the current step to let go and
 * the target to accept before switching cards; Finish asks only the current step and then notifies
 * listeners, while cancel notifies without asking. After each change updateControls recomputes
 * button states, the heading and the step list on the left.
 */
package cz.solrero.ui.wizardmodern;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import cz.solrero.ui.Dlg;
import cz.solrero.ui.GradientPainter;

/**
 * Pruvodce: vlevo seznam kroku (aktualni zvyrazneny), vpravo nadpis a obsah aktualniho
 * kroku, dole tlacitka Zpet, Dalsi, Dokoncit a Storno. Dokoncit je k dispozici na
 * poslednim zapnutem kroku a take se pta kroku, zda jej lze opustit.
 */
public class WizardModern extends JPanel {
	private final List<WizardStep> steps = new ArrayList<WizardStep>();
	private final List<WizardModernListener> listeners = new ArrayList<WizardModernListener>();
	private final CardLayout cards = new CardLayout();
	private final JPanel stepPanel = new JPanel(cards);
	private final JPanel stepList = new JPanel();
	private final JLabel heading = new JLabel();
	private final JButton back = new JButton("< Zpět");
	private final JButton next = new JButton("Další >");
	private final JButton finish = new JButton("Dokončit");
	private final JButton cancel = new JButton("Storno");
	/**
	 * Index into steps of the shown card, or -1 until the first step is added.
	 */
	private int current = -1;

	public WizardModern() {
		super(new BorderLayout());
		final GradientPainter gp = new GradientPainter(new Color(56, 107, 171), new Color(30, 72, 124), 90);
		stepList.setLayout(new BoxLayout(stepList, BoxLayout.Y_AXIS));
		JPanel left = new JPanel(new BorderLayout()) {
			protected void paintComponent(java.awt.Graphics g) {
				gp.paint(g, 0, 0, getWidth(), getHeight());
			}
		};
		left.setBorder(BorderFactory.createEmptyBorder(12, 10, 12, 10));
		left.setPreferredSize(new Dimension(150, 10));
		stepList.setOpaque(false);
		left.add(stepList, BorderLayout.NORTH);
		add(left, BorderLayout.WEST);

		heading.setFont(heading.getFont().deriveFont(Font.BOLD, 14f));
		heading.setBorder(BorderFactory.createEmptyBorder(10, 10, 6, 10));
		JPanel center = new JPanel(new BorderLayout());
		center.add(heading, BorderLayout.NORTH);
		stepPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		center.add(stepPanel, BorderLayout.CENTER);
		add(center, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.gray));
		buttons.add(back);
		buttons.add(next);
		buttons.add(Box.createHorizontalStrut(8));
		buttons.add(finish);
		buttons.add(cancel);
		center.add(buttons, BorderLayout.SOUTH);

		back.addActionListener(e -> goTo(neighbour(-1)));
		next.addActionListener(e -> goTo(neighbour(1)));
		finish.addActionListener(e -> finish());
		cancel.addActionListener(e -> cancel());
		updateControls();
	}

	/** Prida krok na konec pruvodce; prvni pridany krok se zobrazi. */
	public void addStep(WizardStep step) {
		// The index also serves as the card name that goTo passes to cards.show.
		step.setStepIndex(steps.size());
		step.setWizard(this);
		steps.add(step);
		stepPanel.add(step.getComponent(), String.valueOf(step.getStepIndex()));
		if (current < 0) {
			current = 0;
			cards.show(stepPanel, "0");
			// Only the first step is shown here directly; it gets stepIsVisible without the
			// stepBecomingVisible check that goTo performs.
			step.stepIsVisible();
		}
		updateControls();
	}

	public void addWizardModernListener(WizardModernListener l) {
		listeners.add(l);
	}

	private WizardStep getCurrentStep() {
		return current >= 0 ? steps.get(current) : null;
	}

	/** Index nejblizsiho zapnuteho kroku ve smeru dir (-1 zpet, 1 vpred), -1 neni-li zadny. */
	int neighbour(int dir) {
		// Disabled steps are skipped; with current at -1 and dir -1 the loop starts at -2 and
		// returns -1 at once.
		for (int i = current + dir; i >= 0 && i < steps.size(); i += dir) {
			if (steps.get(i).isStepEnabled()) return i;
		}
		return -1;
	}

	/**
	 * Prejde na krok index, pokud to aktualni krok dovoli opustit a cilovy krok zobrazit.
	 * Chyba kroku se zobrazi a krok zustane.
	 */
	private boolean goTo(int index) {
		// Targets out of range or equal to current are ignored, which also covers the -1 that
		// neighbour returns when no enabled step exists.
		if (index < 0 || index >= steps.size() || index == current) return false;
		try {
			// The current step can veto leaving before the target is asked; an exception from
			// either is shown and the wizard stays put.
			if (current >= 0 && !steps.get(current).stepBecomingInvisible(index)) return false;
			if (!steps.get(index).stepBecomingVisible(current)) return false;
		} catch (Exception ex) {
			Dlg.exception(ex);
			return false;
		}
		// current changes before updateControls so buttons and highlight follow the new step, and
		// stepIsVisible runs last, after the card is shown.
		current = index;
		cards.show(stepPanel, String.valueOf(index));
		updateControls();
		steps.get(index).stepIsVisible();
		return true;
	}

	/** Dokonci pruvodce, pokud aktualni krok dovoli jeho opusteni. */
	private void finish() {
		try {
			// The step receives -1 as its target index when the wizard finishes.
			if (current >= 0 && !steps.get(current).stepBecomingInvisible(-1)) return;
		} catch (Exception ex) {
			Dlg.exception(ex);
			return;
		}
		WizardModernEvent e = new WizardModernEvent(this);
		for (WizardModernListener l : new ArrayList<WizardModernListener>(listeners)) l.wizardFinished(e);
	}

	public void cancel() {
		WizardModernEvent e = new WizardModernEvent(this);
		for (WizardModernListener l : new ArrayList<WizardModernListener>(listeners)) l.wizardCancelled(e);
	}

	private void updateControls() {
		back.setEnabled(neighbour(-1) >= 0);
		next.setEnabled(neighbour(1) >= 0);
		// Finish is enabled only when a step is shown and no enabled step follows it, e.g. steps
		// 0, 1, 2 with 2 disabled and current 1 enables Finish.
		finish.setEnabled(current >= 0 && neighbour(1) < 0);
		WizardStep s = getCurrentStep();
		// With no steps the heading shows the panel's component name.
		heading.setText(s != null ? s.getStepName() : getName());
		stepList.removeAll();
		for (WizardStep st : steps) {
			JLabel l = new JLabel((st.getStepIndex() + 1) + ". " + st.getStepName());
			// Disabled steps are grey, the current one white and bold, the rest pale blue.
			l.setForeground(!st.isStepEnabled() ? Color.gray : st == s ? Color.white : new Color(200, 215, 235));
			if (st == s) l.setFont(l.getFont().deriveFont(Font.BOLD));
			l.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
			stepList.add(l);
		}
		stepList.revalidate();
		stepList.repaint();
	}
}
