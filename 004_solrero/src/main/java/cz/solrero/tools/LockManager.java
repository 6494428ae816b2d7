/*
 * Builds locks on objects identified by a type name and an integer id, and passes them to the
 * system API from ExpAPI, which acquires, checks, releases and keeps them alive. A lock is
 * exclusive ("X") or shared ("S"). The static acquire helpers record the current user's login and
 * a time-to-live of 10 before handing the lock over. A lock can also schedule a repeating task
 * that sends keepalives for it.
 */
package cz.solrero.tools;

import cz.solrero.explorer.AbstractTask;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.TaskManager;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.api.SystemAPI;

import java.util.Date;

public class LockManager {
	public static final String EXCLUSIVE_LOCK = "X";
	public static final String SHARED_LOCK = "S";

	public static final int KEEPALIVE_INTERVAL = 2000;

	public static class Lock
	{
		public static final String EXCLUSIVE_LOCK = "X";
		public static final String SHARED_LOCK = "S";

		private Integer lockId, objId;
		private String objType;
		private String lckType = EXCLUSIVE_LOCK;
		private Date created, alive;
		private int ttl = 10;
		private String userLogin;
		private Object userObject;
		private String owner, ownerIp;
		/**
		 * Handle of the scheduled keepalive task; it stays set after a failed cancel.
		 */
		private TaskManager.TaskManagerTimer keepaliveTask;

		public Lock() {	}

		public Lock(String lckType, String objType, Integer objId) {
			setLckType(lckType);
			setObjType(objType);
			setObjId(objId);
		}

		public Integer getLockId() {
			return lockId;
		}

		public Integer getObjId() {
			return objId;
		}

		public String getObjType() {
			return objType;
		}

		public int getTtl() {
			return ttl;
		}

		public Date getAlive() {
			return alive;
		}

		public Date getCreated() {
			return created;
		}

		public void setLckType(String lckType) {
			this.lckType = lckType;
		}

		public void setLockId(Integer lockId) {
			this.lockId = lockId;
		}

		public void setObjId(Integer objId) {
			this.objId = objId;
		}

		public void setObjType(String objType) {
			this.objType = objType;
		}

		public void setTtl(int ttl) {
			this.ttl = ttl;
		}

		public void setAlive(Date alive) {
			this.alive = alive;
		}

		public void setCreated(Date created) {
			this.created = created;
		}

		public void setUserLogin(String userLogin) {
			this.userLogin = userLogin;
		}

		public void setUserObject(Object userObject) {
			this.userObject = userObject;
		}

		public void setOwnerIp(String ownerIp) {
			this.ownerIp = ownerIp;
		}

		public void setOwner(String owner) {
			this.owner = owner;
		}
		
		public String getLckType() {
			return lckType;
		}

		public String getUserLogin() {
			return userLogin;
		}

		public Object getUserObject() {
			return userObject;
		}

		public String getOwnerIp() {
			return ownerIp;
		}

		public String getOwner() {
			return owner;
		}

		/**
		 * Schedules at most one keepalive task per lock, with KEEPALIVE_INTERVAL as both the start
		 * delay and the repeat interval.
		 */
		public void startKeepalive()
		{
			if(keepaliveTask == null)
				keepaliveTask = TaskManager.schedule(new LockKeepaliveTask(this), KEEPALIVE_INTERVAL, KEEPALIVE_INTERVAL);
		}
		
		/**
		 * The handle is cleared only when cancel returns true. Otherwise it is kept and a message
		 * is printed, so a later startKeepalive schedules nothing new.
		 */
		public void stopKeepalive()
		{
			if(keepaliveTask != null)
			{
				if(keepaliveTask.getTimerTask().cancel()) keepaliveTask = null;
				else System.out.println("Lock.stopKeepalive(): task neskoncil :(");
			}
		}

		/**
		 * Only passes the lock to the system API's releaseLock; stopKeepalive is not called here.
		 */
		public void release()
		{
			ExpAPI.getSystemAPI().releaseLock(this);
		}
	}

	/**
	 * Needs a current user in the default AppContext, whose login is stored on the lock. Returns
	 * whatever the system API's acquireLock returns.
	 */
	public static Lock acquire(String lckType, String objType, Integer objId)
			throws SystemAPI.SharingViolationException
	{
		Lock lock = new Lock(lckType, objType, objId);
		lock.setUserLogin(AppContext.getDefaultInstance().getCurrentUser().getUserInfo().getLogin());
		lock.setTtl(10);
		return acquire(lock);
	}

	public static Lock acquireExclusive(String objType, Integer objId)
			throws SystemAPI.SharingViolationException
	{
		return acquire(EXCLUSIVE_LOCK, objType, objId);
	}

	public static Lock acquireShared(String objType, Integer objId)
			throws SystemAPI.SharingViolationException
	{
		return acquire(SHARED_LOCK, objType, objId);
	}

	/**
	 * Never returns true. When the system API reports conflicting locks, a
	 * SharingViolationException carrying them is thrown; false means none were found.
	 */
	public static boolean isLocked(String lckType, String objType, Integer objId)
			throws SystemAPI.SharingViolationException
	{
		Lock[] locks = ExpAPI.getSystemAPI().getConflictingLocks(new Lock(lckType, objType, objId));
		if(locks != null && locks.length > 0)
		{
			SystemAPI.SharingViolationException ex = new SystemAPI.SharingViolationException("Objekt je již zamčen");
			ex.setLocks(locks);
			throw ex;
		}
		else return false;
	}

	public static Lock acquire(Lock lock)
			throws SystemAPI.SharingViolationException
	{
		return ExpAPI.getSystemAPI().acquireLock(lock);
	}

	/**
	 * Accepts null, so callers can pass a lock that was never acquired.
	 */
	public static void release(Lock lock) {
		if(lock != null)
			lock.release();
	}
	
	/**
	 * Each run sends one keepalive for its lock to the system API.
	 */
	public static class LockKeepaliveTask extends AbstractTask
	{
		public Lock lock;
		public LockKeepaliveTask(Lock l) { lock = l; }
		
		@Override
		public void run() {
			ExpAPI.getSystemAPI().keepaliveLock(lock);
		}
	}

}
