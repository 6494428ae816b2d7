/*
 * Small grey panel of ten clickable labels, each a preset duration in minutes, used by UdalostForm
 * to pick an event's length. A left click stores the label's minutes here and hands them to the
 * form together with the two text fields the popup was opened for. Any other button only calls the
 * form's displayTimePopup with false. The Popup that shows this panel is held through setPopup by
 * whoever creates it.
 */
package cz.solrero.crm.projekty;

import cz.solrero.explorer.ui.ETextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Komponenta pro UdalostForm - nastavení doby trvání.
 */
public class UdalostFormTimePopup extends JPanel
{
	UdalostForm target;
	ETextField hodf;
	ETextField minf;
	
	public UdalostFormTimePopup(UdalostForm uf, ETextField hodf, ETextField minf)
	{
		try
		{
			// The buttons are built before target and the fields are assigned, which works because
			// their listeners read target only when clicked. If jbInit throws, the fields stay
			// null and clicks leave the form alone.
			jbInit();  
			this.target = uf;
			this.hodf = hodf;
			this.minf = minf;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	FlowLayout flowLayout1 = new FlowLayout();
	private void jbInit() throws Exception {
		this.setLayout(flowLayout1);
		
		this.setPreferredSize(new Dimension(146,53));
		flowLayout1.setAlignment(FlowLayout.LEFT);
		flowLayout1.setHgap(1);
		flowLayout1.setVgap(1);
		this.setBackground(new Color(100, 100, 100));
		
		add(new TimeButton(5));
		add(new TimeButton(10));
		add(new TimeButton(15));
		add(new TimeButton(20));
		add(new TimeButton(30));
		add(new TimeButton(45));
		add(new TimeButton(60));
		add(new TimeButton(90));
		add(new TimeButton(120));
		add(new TimeButton(180));
	}
	
	class TimeButton extends JLabel
	{
		int min;
		public TimeButton(int min)
		{
			super();
			this.min = min;
			// Values up to 90 show as plain minutes and larger ones as whole hours, so 120 becomes
			// "2h" and 180 becomes "3h".
			setText(min<=90?String.valueOf(min):String.valueOf(min/60)+"h");
			setPreferredSize(new Dimension(28,25));
			setOpaque(true);
			setHorizontalAlignment(SwingConstants.CENTER);
			addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e)
				{
					if (SwingUtilities.isLeftMouseButton(e))
					{
						UdalostFormTimePopup.this.setMinutes(min);
					}
					else
					{
						if (target != null)
						{
							target.displayTimePopup(false, hodf, minf);
						}
					}
				}
			});
		}
	}
	
	public Popup getPopup() {
		return popup;
	}
	/**
	 * displayTimePopup(false, ...) is called before the form receives the minutes with hodf and
	 * minf. Without a target, only the local value changes.
	 */
	public void setMinutes(int minutes) {
		this.minutes = minutes;
		if (target != null)
		{
			target.displayTimePopup(false, hodf, minf);
			target.setMinutes(minutes, hodf,minf);
		}
	}
	
	
	public void setPopup(Popup popup) {
		this.popup = popup;
	}
	public int getMinutes() {
		return minutes;
	}
	
	private int minutes;
	private Popup popup;
}
