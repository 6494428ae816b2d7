/*
 * Edits a return address in a text area prefilled with the given text, and records which button
 * closed the dialog. OK sets returnValue to 1 and Storno to 2, and both dispose the dialog.
 * Callers read getText and getReturnValue afterwards.
 */
package cz.solrero.postmistrsk.ui;

import cz.solrero.postmistr.ColorScheme;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.ui.PostmistrDialog;
import cz.solrero.ui.CenterDialog;
import cz.solrero.ui.SPIcon;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AdresaZpetDialog extends PostmistrDialog implements ActionListener {
	JTextArea textArea;
	/**
	 * 1 for OK, 2 for Storno. It starts at 2, so a dialog closed any other way reports the same
	 * value as Storno.
	 */
	int returnValue = 2;
	
	public AdresaZpetDialog(String text) {
		super(PostmistrFrame.getInstance());
		setSize(570,300);
		getContentPane().setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);
		getTextArea().setText(text);
		CenterDialog.center(this);
	}

	protected String getDescHeading() {
		return "Adresa pre vrátenie zásielky pri využití dispozičnej služby Späť";
	}
	
	public String getText() {
		return getTextArea().getText();
	}
	
	public int getReturnValue() {
		return returnValue;
	}
	
	
	/**
	 * Created lazily so the constructor's setText and getMainPanel always share one instance,
	 * whichever of them runs first.
	 */
	private JTextArea getTextArea() {
		if(textArea == null) textArea = new JTextArea();
		return textArea;
	}	
	
	protected SPIcon getIcon() {
		return PostmistrIcon.MAIL_48;
	}

	protected JPanel getSouthPanel() {
		JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));

		JButton button = new JButton("OK");
		button.addActionListener(this);
		button.setActionCommand("OK");
		southPanel.add(button);
		
		button = new JButton("Storno");
		button.addActionListener(this);
		button.setActionCommand("Storno");
		southPanel.add(button);
		
		return southPanel;
	}

	protected JPanel getMainPanel() {
		JPanel mainPanel = new JPanel();
		mainPanel.setOpaque(false);

		mainPanel.setLayout(new BorderLayout());
		
		JLabel desc = new JLabel("Adresa");
		mainPanel.add(desc, BorderLayout.NORTH);
		
		JScrollPane scrollPane = new JScrollPane(getTextArea());
		mainPanel.add(scrollPane, BorderLayout.CENTER);
			
		mainPanel.setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		return mainPanel;
	}	
	
	protected String getTitleHeading() {
		return "Adresa Späť";
	}

	protected String getTitleWindow() {
		return getTitleHeading();
	}	
	
	/**
	 * A null command is ignored, and commands other than OK and Storno leave returnValue and the
	 * dialog unchanged.
	 */
	public void actionPerformed(ActionEvent evt) {
		if(evt.getActionCommand() == null) return;
		if(evt.getActionCommand().equals("OK")) {
			returnValue = 1;
			dispose();
		}
		if(evt.getActionCommand().equals("Storno")) {
			returnValue = 2;
			dispose();
		}
			
	}

}
