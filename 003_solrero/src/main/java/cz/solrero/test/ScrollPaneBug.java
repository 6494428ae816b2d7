/*
 * Opens a window with an empty 200-row, one-column table in a scroll pane. Its row header is a
 * list of the strings 0 to 199, and the row header viewport follows the table's vertical
 * scrolling.
 */
package cz.solrero.test;

import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ScrollPaneBug
{
        public static void main(String[] argv)
        {
                DefaultListModel listModel = new DefaultListModel();

                // Each entry is its index as a string, one per table row.
                for (int i = 0; i < 200; i++)
                    listModel.addElement("" + i);

                JList headerList = new JList(listModel);
                JList list = new JList(listModel);

                JTable table = new JTable(200, 1);

                JScrollPane scrollPane = new JScrollPane(table);
                scrollPane.setRowHeaderView(headerList);

                JFrame frame = new JFrame();
                frame.setSize(new Dimension(300, 300));
                frame.getContentPane().add(scrollPane);
                frame.show();

        }
}
