/*
 * Checks that two outgoing attachments built with the same description and storage location
 * compare as equal, and that a TreeSet finds the second after only the first was added.
 */
package cz.solrero.wsds.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.TreeSet;

import org.junit.Test;

/**
 * Poradi odchozich priloh podle popisu a umisteni v ulozisti.
 */
public class OutgoingAttachmentEntityTest {

	static OutgoingAttachmentEntity priloha(String popis, String umisteni) {
		OutgoingAttachmentEntity priloha = new OutgoingAttachmentEntity();
		priloha.setFileDescr(popis);
		priloha.setLocationInStorage(umisteni);
		return priloha;
	}

	@Test
	public void prilohySeStejnymiKliciSeRovnaji() {
		OutgoingAttachmentEntity prvni = priloha("smlouva.pdf", "2024/0001");
		OutgoingAttachmentEntity druha = priloha("smlouva.pdf", "2024/0001");
		assertEquals(0, prvni.compareTo(druha));
		TreeSet<OutgoingAttachmentEntity> prilohy = new TreeSet<OutgoingAttachmentEntity>();
		prilohy.add(prvni);
		// TreeSet locates elements through compareTo, not equals, so contains succeeds only
		// because compareTo returned 0 for these two keys.
		assertTrue(prilohy.contains(druha));
	}
}
