package cz.solrero.postmistrsk.dao;

import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.postmistr.model.StrediskoElement;
import cz.solrero.postmistrsk.persist.VyplatnyZuctovaciListok;
import cz.solrero.wsds.dao.impl.AbstractHibernateDAOImpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.hibernate.SessionFactory;
import org.springframework.orm.hibernate3.HibernateTemplate;

public class UverPostovnehoDAO extends AbstractHibernateDAOImpl {

	/**
	 * The new ticket starts with a zero price and is saved and committed right away, so the caller
	 * gets back a ticket that is already in the database.
	 */
	public VyplatnyZuctovaciListok createNewListok(StrediskoElement stredisko,int poradoveCislo,Date datum){
		VyplatnyZuctovaciListok listok = new VyplatnyZuctovaciListok();
		listok.setStredisko(stredisko);
		// The sequence number is stored as text, so it is converted here.
		listok.setPoradoveCislo(String.valueOf(poradoveCislo));
		listok.setDatum(datum);
		listok.setCena(new BigDecimal(0));
		save(listok);
	    return listok;
	}
	
	/**
	 * mesic is zero-based like Calendar.MONTH, so 1 means February, and the range runs from the
	 * 1st to the month's last day (28 or 29 for February).
	 */
	public DefaultElement getVyplatneZuctovaciVykazy(StrediskoElement stredisko,int mesic,int rok){
		DefaultElement rootElement = new DefaultElement();
		Calendar cal = Calendar.getInstance();
		// avoid rolling over into the next month when today's day is past the end of the requested month
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// The day is already 1, so setting the month and year cannot spill into the next month.
		cal.set(Calendar.MONTH, mesic);
		cal.set(Calendar.YEAR, rok);
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		// Both ends use the same zero-based month; rok is offset by 1900 as the Date constructor
		// requires.
		Date odDate = new Date(rok - 1900,mesic,1);
		// The end date keeps the current time of day, not midnight.
		Date doDate = cal.getTime();
		String where = SQLBuilder.getRozsahDatumWhereCast(odDate, doDate, "datum");
		// A null stredisko means tickets from all centres are returned.
		if(stredisko != null)
			where += " AND " + SQLBuilder.getWherePair("stredisko", stredisko.getId());
		SessionFactory sf = getCurrentSession().getSessionFactory();
	    HibernateTemplate ht = new HibernateTemplate(sf);
	    List l = ht.find("from cz.solrero.postmistrsk.persist.VyplatnyZuctovaciListok vzl where " + where);
	    // Only an ArrayList result is attached; any other List type leaves the root element empty.
	    if( l instanceof ArrayList){
	    	rootElement.setElements((ArrayList)l);
	    }
		return rootElement;
	}
}
