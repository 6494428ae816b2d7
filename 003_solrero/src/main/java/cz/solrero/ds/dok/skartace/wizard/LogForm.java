/*
 * Form showing a SkartacniRizeniLog in an ElementPanel fixed to table view; the view mode is set
 * in the constructor before the panel is added, and setup passes on only log elements.
 */
package cz.solrero.ds.dok.skartace.wizard;

import cz.solrero.ds.dok.skartace.SkartacniRizeniLog;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.viewmode.TableViewMode;

import java.awt.BorderLayout;

/**
 * Panel pro zobrazení dat z logu skartačního řízení.
 * Data <code>SkartacniRizeniLog</code> se zobrazí pomocí metody <code>setup()</code>.
 *
 */
public class LogForm extends FormExplorerVisual {
    private ElementPanel elementPanel = new ElementPanel();
    
    public LogForm() {
        initUI();
    }
    
    public void setup( Element element ) {
        // Any other element, null included, is ignored, and the panel keeps what it showed before.
        if( element instanceof SkartacniRizeniLog ) {
            getElementPanel().setElement( element );
        }
    }
    
    private void initUI(){
        setLayout( new BorderLayout() );
        getElementPanel().setViewModeFixed( new TableViewMode() );
        add( getElementPanel() );
    }
    
    public ElementPanel getElementPanel() {
        return elementPanel;
    }
}
