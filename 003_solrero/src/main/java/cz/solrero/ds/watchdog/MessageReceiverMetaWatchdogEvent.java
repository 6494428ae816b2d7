/*
 * A watchdog event for one received message, tagged with the meta class name "messagereceiver",
 * which becomes its meta file suffix. Whether it can be resolved is read from the "resolvable" key
 * of its meta file.
 */
package cz.solrero.ds.watchdog;

import cz.solrero.actions.UIAction;
import cz.solrero.epodatelna.event.ReceiverProcessorEvent;

public class MessageReceiverMetaWatchdogEvent extends MetaWatchdogEvent {


	private UIAction resolveAction= null; 
	private ReceiverProcessorEvent receiverProcessorEvent;
	
	public MessageReceiverMetaWatchdogEvent(ReceiverProcessorEvent receiverProcessorEvent){
		this.receiverProcessorEvent = receiverProcessorEvent;
		this.setMetaClassName("messagereceiver");
	}
	
	public UIAction getResolveAction(){
		return resolveAction;
	}
	
	public EventStatus getState(){
		return new EventStatus();
	}
	
	public boolean isResolvable(){
		return getMetaFile().getBoolean("resolvable"); 
	}	
}
