/*
 * Edit window for one calendar task, built from a single DayTaskForm tab with save and cancel
 * actions. Its apply override stores the task, sends its notification on a separate thread and
 * fires a change event on the task's grandparent element.
 */
package cz.solrero.ds.cal.ui;

import cz.solrero.ds.cal.DayTaskElement;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

public class DayTaskWindow extends ElementFormFrame 
{
	TabbedFormExplorerVisual forms = 
		new TabbedFormExplorerVisual(new FormExplorerVisual[] 
     {
      new DayTaskForm()
     }) 
     {
			public boolean apply() throws Exception
			{
        // If the base apply fails, nothing is stored and no notification is sent.
        if(!super.apply())
          return false;

        if(getElement() instanceof DayTaskElement){
          ((DayTaskElement)getElement()).put();

          // Running sendNotification on its own thread lets apply return without waiting for it.
          Thread t = new Thread(){
            public void run(){
              ((DayTaskElement)getElement()).sendNotification();
            }
          };
          t.start();

          // Both ancestors must exist; the change event is fired on the grandparent, with the
          // edited element as its source.
          if(getElement().getParentElement() != null &&
             getElement().getParentElement().getParentElement() != null){
            getElement().getParentElement().getParentElement().fireElementChanged(new ElementEvent(getElement()));
          }
          
        }
        return true;
      }
		};
	
  public DayTaskWindow() 
  {
  	super("DayTaskWindow", "properties");
  	setForm(forms);
    setSize(515, 530);
    setActions(getSaveCancelActions());
  }
}
