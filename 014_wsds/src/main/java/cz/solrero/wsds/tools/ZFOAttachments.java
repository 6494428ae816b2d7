package cz.solrero.wsds.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Kontejner se seznnamem vsech priloh v ZFO
 *
 *
 */
public class ZFOAttachments {

	/**
	 * Stays null until the first attachment is added, so callers get null, not an empty list, when
	 * none were parsed.
	 */
	private List<ZFOAttachment> attachments;
	
	public void addAttachment(ZFOAttachment attachment){
		// Null attachments are ignored instead of being stored.
		if (attachment == null){return;}
		
		if (attachments == null){
			attachments = new ArrayList<ZFOAttachment>();
		}
		attachments.add(attachment);
	}

	/**
	 * @return hodnota parametru attachments
	 */
	public List<ZFOAttachment> getAttachments() {
		return attachments;
	}

}
