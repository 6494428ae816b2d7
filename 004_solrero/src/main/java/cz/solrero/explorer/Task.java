/*
 * A runnable unit of work that exposes a name, description, state text and form, can be asked to
 * terminate, and may have a parent task.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.ui.ElementForm;

public interface Task extends java.lang.Runnable
{
    String getName();
    
    String getDescription();

    String getState();

    ElementForm getForm();

    boolean terminate();

    boolean isTerminated();

    public void run();

    public Task getParentTask();

    public void setParentTask(Task parentTask);

    public String toString();
}
