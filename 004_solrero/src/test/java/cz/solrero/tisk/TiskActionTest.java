/*
 * Prints a two-row, one-column table model with one parameter through TiskAction. The system
 * property print.stub.dir points at a fresh temporary directory, and after the action fires
 * exactly one file must appear there.
 */
package cz.solrero.tisk;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class TiskActionTest {

	@Test
	public void printsReportFoundByBaseNameToPrintService() throws Exception {
		File dir = Files.createTempDirectory("tisk").toFile();
		System.setProperty("print.stub.dir", dir.getPath());
		DefaultTableModel data = new DefaultTableModel(new Object[][] { { "x" }, { "y" } }, new Object[] { "A" });
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("NAZEV", "Košilka");
		// "zkouska.class" se najde jako /resource/tisk/zkouska.jrxml
		new TiskAction("zkouska.class", data, params, false).actionPerformed(new ActionEvent(this, 0, "PRINT"));
		assertEquals(1, dir.listFiles().length);
	}
}
