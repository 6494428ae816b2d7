/*
 * Turns messages received on the default email account into watchdog events and reports the ones
 * that arrived since the previous check. The first getInstance call creates the singleton and
 * registers it through start as a listener on the account's receive processor, which a
 * ReceiverProcessorQueue polls every RECEIVE_EMAIL_DELAY milliseconds. Each
 * afterReceiveProccesorMessage callback appends a new event, stamped with the current time, to
 * activeEvents. getActiveEvents copies that list under its lock, returns only the events newer
 * than the previous call, then moves the checkpoint forward. Both places touch the list only while
 * holding its monitor.
 */
package cz.solrero.ds.watchdog;

import cz.solrero.ds.mailroom.MailRoomToolkit;
import cz.solrero.ds.watchdog.ui.NewMessagePopupPanel;
import cz.solrero.epodatelna.account.Account;
import cz.solrero.epodatelna.event.ReceiverProcessorEvent;
import cz.solrero.epodatelna.event.ReceiverProcessorListener;
import cz.solrero.epodatelna.exception.OperationVetoException;
import cz.solrero.epodatelna.receiver.ReceiverProcessor;
import cz.solrero.epodatelna.receiver.ReceiverProcessorQueue;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.ui.AnnoyingPopup;

import java.util.ArrayList;
import java.util.Date;

public class MessageReceiverWatchdogTask extends DefaultElement implements WatchdogTask, ReceiverProcessorListener{
	
	/**
	 * Poll interval of 10 * 1000 = 10000 ms. It is passed to the queue by value when start runs,
	 * so changing it later does not affect a queue already started.
	 */
	public static int RECEIVE_EMAIL_DELAY = 10 * 1000;
	private NewMessagePopupPanel popupPanelInstance= new NewMessagePopupPanel();
	/**
	 * One popup shared by every getPopups call; its panel is given the current event count before
	 * the popup is returned.
	 */
	private AnnoyingPopup popupInstance= new AnnoyingPopup(popupPanelInstance, 10000);
	private volatile ArrayList<WatchdogEvent> activeEvents = new ArrayList<WatchdogEvent>();
	/**
	 * Spusti opakovane prijimani zprav z defaultniho emailoveho uctu a zaregistruje listener
	 * @param listener
	 */
    
    public static void start(ReceiverProcessorListener listener) {
        try {
        	
			Account emailAccount = MailRoomToolkit.getActualDefaultEmailAccount();
			// Without a default account nothing is started or registered, and only a message is
			// printed.
			if (emailAccount == null) {
				System.err.println("Neni mozne ziskat defaultni emailovy ucet. Email neni spravne nastaven. Nelze spustit prijimani novych zprav.");
			} else {
				
				ReceiverProcessor receiverProc = emailAccount.getRecieveProcessor();
				ReceiverProcessorQueue receiverQueue = new ReceiverProcessorQueue(receiverProc);
				receiverQueue.setRepeatDelay(RECEIVE_EMAIL_DELAY);
				receiverQueue.start();
        		receiverProc.addReceiveProcessorListener(listener);
			}

        } catch (Exception e) {
			// Any failure during setup is printed and swallowed, so getInstance still returns the
			// instance even if receiving never starts.
			e.printStackTrace();
		}
    }
    /**
     * Konstruktor je private, instance se ziskava pres getInstance()
     */
    private MessageReceiverWatchdogTask() {
    	
    }
    private static MessageReceiverWatchdogTask instance=null;
    
	private volatile Date lastCheckedActivity;
    
    /**
     * Vraci instanci singleton
     * @return
     */
    public static MessageReceiverWatchdogTask getInstance(){
    	// initTask runs only on the call that creates the instance, so the listener is registered
    	// once per singleton.
    	if(instance==null){
    		instance=new MessageReceiverWatchdogTask();
    		instance.initTask();
    	}
		return instance;
    }
    
    private void initTask(){
    	start(this);
    }
	/*(non-Javadoc)
	 * @see cz.solrero.ds.watchdog.WatchdogTask#getActiveEvents()
	 */
	public ArrayList<? extends WatchdogEvent> getActiveEvents() {
		ArrayList <WatchdogEvent> aEvents = new ArrayList<WatchdogEvent>();			//vraci jen eventy s aktivitou od posledni kontroly
        ArrayList<WatchdogEvent> snapshot;
        synchronized (activeEvents) {
            snapshot = new ArrayList<WatchdogEvent>(activeEvents);
        }
        for (WatchdogEvent aEvent : snapshot) {
            // A null checkpoint means nothing has been checked yet, so the first call returns
            // every stored event. Later calls keep only activity strictly after the checkpoint:
            // with a checkpoint of 12:00:00, an event stamped 12:00:05 is returned and one stamped
            // exactly 12:00:00 is not.
            if(lastCheckedActivity==null || aEvent.getLastActivity().after(lastCheckedActivity)) {
            	aEvents.add(aEvent);   
            }
        }
        // Events are never removed from activeEvents; only this checkpoint decides what the next
        // call returns.
        lastCheckedActivity=new Date(System.currentTimeMillis());
        return aEvents;
	}

	public WatchdogEvent getEventInstance(WatchdogEvent template) {
		if(template==null) return null;
		if(template instanceof MetaWatchdogEvent){
			// Meta events are resolved through the shared manager, which returns an equal cached
			// event or stores this one. Any other type gives null.
			return MetaWatchdogEventManager.getInstance().getEvent((MetaWatchdogEvent)template);
		}
		return null;
	}

	public ArrayList<? extends WatchdogEvent> getEvents() {
		// Always a new empty list; received messages are reported only through getActiveEvents.
		return new ArrayList<WatchdogEvent>();
	}

	public AnnoyingPopup[] getPopups(ArrayList events) {
		// Returns one popup whatever the list size. The panel shows how many events there are, and
		// events must not be null.
		popupPanelInstance.setEventCount(events.size());
		return new AnnoyingPopup[]{popupInstance};
	}

	public void afterProcessProccesorMessage(ReceiverProcessorEvent event) throws OperationVetoException {
		System.err.println("afterProcessProccesorMessage");
	}

	public void afterReceiveProccesorInit(ReceiverProcessorEvent event) {
		System.err.println("afterReceiveProccesorInit");
	}

	public void afterReceiveProccesorMessage(ReceiverProcessorEvent event) throws OperationVetoException{
		System.err.println("afterReceiveProccesorMessage");
		// The event wraps the processor event and is stamped with the current time, which
		// getActiveEvents compares against its checkpoint.
		MessageReceiverMetaWatchdogEvent mrmwe =new MessageReceiverMetaWatchdogEvent(event);
		mrmwe.setLastActivity(new Date(System.currentTimeMillis()));
		synchronized (activeEvents) {
			activeEvents.add(mrmwe);
		}
		System.err.println("Prijmuti nove zpravy!!!");
		System.err.println(event.getMessage());	
    }

	public void beforeReceiveProccesorInit(ReceiverProcessorEvent event) {
		System.err.println("beforeReceiveProccesorInit");
	}

	public void beforeReceiveProccesorMessage(ReceiverProcessorEvent event) throws OperationVetoException{
		System.err.println("beforeReceiveProccesorMessage");
	}

	public void receiveProccesorFinished(ReceiverProcessorEvent event) {
		System.err.println("receiveProccesorFinished");
	}
	
	private WatchdogEvent createEvent(ReceiverProcessorEvent event){
		return new MessageReceiverMetaWatchdogEvent(event);
	}
}
