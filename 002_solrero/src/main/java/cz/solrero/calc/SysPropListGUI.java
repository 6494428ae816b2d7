/*
 * Swing panel whose constructor writes each JVM system property as a key=value line into a
 * scrollable 20-row, 40-column text area.
 */
package cz.solrero.calc;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Presents a GUI listing all system properties.
 */
class SysPropListGUI extends JPanel {
   JTextArea m_propertiesTA = new JTextArea(20,40);
   public SysPropListGUI() {
      setLayout(new BorderLayout());
      add(new JScrollPane(m_propertiesTA), BorderLayout.CENTER);
      Properties pr = System.getProperties();
      // TreeSet sorts the keys, so lines appear in key order; the text is captured once, so later
      // property changes do not show.
      TreeSet propKeys = new TreeSet(pr.keySet()); 
      Iterator it = propKeys.iterator();
      while (it.hasNext()) {
        Object key = it.next();
        m_propertiesTA.append("" + key + "=" + pr.get(key) + "\n");
      }
   }
}
