/*
 * Shows one Token as a row with its name and two checkboxes, the first for allow and the second
 * for deny. setup copies the state into the boxes. The two action handlers keep at most one box
 * checked, and updateState writes TRUE, FALSE or null straight back into the Token passed to
 * setToken.
 */
package cz.solrero.explorer.rights;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class TokenForm extends JPanel
{
	private BorderLayout borderLayout1 = new BorderLayout();

	private JPanel jPanel1 = new JPanel();

	private JLabel jLabel1 = new JLabel();

	private FlowLayout flowLayout1 = new FlowLayout();

	private JCheckBox jCheckBox1 = new JCheckBox();

	private JCheckBox jCheckBox2 = new JCheckBox();

	private Token token;

	public TokenForm()
	{
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		this.setOpaque(false);
		this.setPreferredSize(new Dimension(220, 21));
		this.setLayout(borderLayout1);
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setHgap(0);
		flowLayout1.setVgap(0);
		jCheckBox1.addActionListener(new TokenForm_jCheckBox1_actionAdapter(this));
		jCheckBox2.addActionListener(new TokenForm_jCheckBox2_actionAdapter(this));
		jPanel1.setOpaque(false);
		jCheckBox1.setBorder(border1);
		jCheckBox1.setOpaque(false);
		jCheckBox2.setBorder(border2);
		jCheckBox2.setOpaque(false);
		this.add(jLabel1, BorderLayout.CENTER);
		this.add(jPanel1, BorderLayout.EAST);
		jPanel1.add(jCheckBox1);
		jPanel1.add(jCheckBox2);
	}

	/**
	 * Field initializers run before the constructor body, so these borders exist when jbInit
	 * assigns them even though they are declared below it.
	 */
	private Border border1 = BorderFactory.createEmptyBorder(4, 0, 4, 25);

	private Border border2 = BorderFactory.createEmptyBorder(4, 0, 4, 13);

	public void setToken(Token token)
	{
		this.token = token;
		setup(token);
	}

	public Token getToken()
	{
		return token;
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		jCheckBox1.setEnabled(enabled);
		jCheckBox2.setEnabled(enabled);
	}

	/**
	 * Null clears both boxes, TRUE checks only the first and FALSE only the second. setSelected
	 * fires no action event, so filling the boxes here does not call updateState.
	 */
	void setup(Token token)
	{
		jLabel1.setText(token.getName());
		Boolean b = token.getState();
		if (b == null)
		{
			jCheckBox1.setSelected(false);
			jCheckBox2.setSelected(false);
		}
		else if (b)
		{
			jCheckBox1.setSelected(true);
			jCheckBox2.setSelected(false);
		}
		else
		{
			jCheckBox1.setSelected(false);
			jCheckBox2.setSelected(true);
		}
	}

	public void jCheckBox1_actionPerformed(ActionEvent e)
	{
		// Clears the other box so allow and deny are never both checked.
		if (jCheckBox1.isSelected() && jCheckBox2.isSelected())
			jCheckBox2.setSelected(false);
		updateState();

	}

	/**
	 * Example: the state is TRUE and the user checks the second box. Both boxes are now checked,
	 * so the first is cleared and updateState stores FALSE.
	 */
	public void jCheckBox2_actionPerformed(ActionEvent e)
	{
		if (jCheckBox1.isSelected() && jCheckBox2.isSelected())
			jCheckBox1.setSelected(false);
		updateState();
	}

	/**
	 * Unchecking the only checked box leaves both clear and stores null. Nothing is written while
	 * no token is set.
	 */
	void updateState()
	{
		if (getToken() != null)
		{
			Boolean state = null;
			if (jCheckBox1.isSelected())
				state = true;
			else if (jCheckBox2.isSelected())
				state = false;
			getToken().setState(state);
		}
	}
}
