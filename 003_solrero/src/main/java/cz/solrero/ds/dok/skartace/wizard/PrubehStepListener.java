/*
 * Callback that PrubehStep calls on each registered listener when its run finishes.
 */
package cz.solrero.ds.dok.skartace.wizard;

import java.util.EventListener;

public interface PrubehStepListener extends EventListener{
	
	public void skartacniRizeniFinished(PrubehStepFinishedEvent skartacniRizeniFinishedEvent);

}
