/*
 * Status bar label that shows the total duration of the events selected in an explorer view. On
 * each selection change it sums the C004_TRVANI values of the selected UdalostElements and formats
 * the total with the working-day hours of TimeIntervalTableCellRenderer. Element and content
 * changes leave the label as it is.
 */
package cz.solrero.crm.projekty;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.ExplorerVisualListener;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualContentInfo;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.ui.ExplorerStatusBarPanel;
import cz.solrero.tools.DateUtil;
import cz.solrero.ui.TimeIntervalTableCellRenderer;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Stavový panel okna se seznamem událostí.
 * Implementuje rozhraní <b>ExplorerVisualListener</b> a zobrazuje
 * celkovou dobu trvání vybraných událostí.
 */
public class UdalostiStatusBarPanel extends ExplorerStatusBarPanel implements ExplorerVisualListener
{
	JLabel jLabel1 = new JLabel();
	FlowLayout flowLayout1 = new FlowLayout();
	
	public UdalostiStatusBarPanel()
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
		this.setAlignment(SwingConstants.RIGHT);
		jLabel1.setText(null);
		this.setPreferredSize(new Dimension(180, 20));
		this.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		flowLayout1.setHgap(2);
		flowLayout1.setVgap(2);
		this.add(jLabel1);
	}
	
	public void otherVisualElementChanged(VisualChangedEvent e)
	{
	}
	
	public void visualContentInfo(VisualContentInfo info)
	{
	}
	
	public void otherVisualSelectionChanged(VisualSelectionEvent e)
	{
		ExplorerVisual vis = e.getSourceVisual();
		Element el[] = vis.getSelectedElements();
		// Because multipleSelectionOnly starts true, a single selection or none clears the label
		// by default. A null selection always clears it.
		if (el == null || (isMultipleSelectionOnly() && el.length <= 1))
		{
			jLabel1.setText(null);
			return;
		}
		
		int minut = 0;
		Object trvani = null;
		// Other element types and events without a duration add nothing, and a duration must be an
		// Integer for the cast. For example, durations 30, 45 and null give 75 minutes, which
		// become 4500 after the multiplication by 60.
		for (int i=0; i<el.length; i++)
		{
			if (el[i] instanceof UdalostElement)
			{
				UdalostElement ue = (UdalostElement)el[i];
				trvani = ue.get("C004_TRVANI");
				if (trvani != null)
					minut+=(Integer)trvani;
			}
		}
		
		jLabel1.setText("Celkem trvání: " + DateUtil.humanReadableInterval(minut*60, false, TimeIntervalTableCellRenderer.WORKING_DAY_HOURS));
		
	}

	/**
	 * When false, a single selected event also gets a total.
	 */
	private boolean multipleSelectionOnly = true;
	
	public void setMultipleSelectionOnly(boolean multipleSelectionOnly) {
		this.multipleSelectionOnly = multipleSelectionOnly;
	}

	public boolean isMultipleSelectionOnly() {
		return multipleSelectionOnly;
	}

}
