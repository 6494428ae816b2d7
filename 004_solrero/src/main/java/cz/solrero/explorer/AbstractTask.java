package cz.solrero.explorer;

import cz.solrero.explorer.ui.ElementForm;

/**
 * Zakladni implementace rozhrani Task.
 */
public abstract class AbstractTask implements Task {
    /**
     * This task identifier/name
     */
    private String name;

    /**
     * This task description
     */
    private String description;

    /**
     * This task user interface form 
     */
    private ElementForm form;

    /**
     * Task state
     */
    private String state;

    /**
     * Parent task (or null)
     */
    private Task parentTask;

    /**
     * Whether termination of this task was requested
     */
    private boolean terminated;

    /**
     * Task logic implementation
     */
    public abstract void run();

	public ElementForm getForm()
	{
		return form;
	}

	public String getDescription()
	{
		return description;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setForm(ElementForm form)
	{
		this.form = form;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setState(String state)
	{
		this.state = state;
	}

    public void setParentTask(Task parentTask)
    {
        this.parentTask = parentTask;
    }

    public String getName()
    {
        return name;
    }

    public String getState()
    {
        return state;
    }

    public Task getParentTask()
    {
        return parentTask;
    }

    /**
     * Only marks the task as terminated.
     *
     * @return always false
     */
    public boolean terminate() {
        // Only records the request. The run() implementation has to poll isTerminated() to
        // actually stop.
        this.terminated=true;
        // Always returns false, even though the terminated flag is set.
        return false;
    }

    public boolean isTerminated() {
        return this.terminated;
    }
}
