package cz.solrero.ds.dok.skartace.wizard;

import cz.solrero.explorer.ElementFormFrame;

/**
 * Samosatné okno v kterém se uživateli zobrazuje data ze skartačního řízení.
 * <code>Element</code> s daty z log se vkládá pomocí metody <code>setElement()</code>
 *
 */
public class LogWindow extends ElementFormFrame{
    /**
     * The class name passed to the frame is null; the form is set right after construction so
     * setElement has a target.
     */
    private static final String windowName = "logWindow";
    private static final String windowClass = null;
    private LogForm elementPanel = new LogForm();
    
    public LogWindow() {
        super(windowName, windowClass);
        setForm( getElementPanel() );
        setTitle("Protokol skartačního řízení");
    }

    public LogForm getElementPanel() {
        return elementPanel;
    }

}
