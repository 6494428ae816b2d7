/*
 * Keeps a short, ranked history of favourite SimpleSelect records, scoring each by a counter that
 * rises when the record is picked and falls when another one is. addRecord updates the scores,
 * sorts them in descending order, trims the list to maxHistory and writes it to config as text.
 * The history is loaded lazily on first access: readHistory parses the stored text, and getHistory
 * joins the stored hashes to the records that are currently in the SimpleSelect. init must be
 * called before any history access, because getHistory reads the SimpleSelect.
 */
package cz.solrero.explorer.picker;

import cz.solrero.tools.DebugUtil;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class CounterAlgorithmHistory implements FavoriteAlgorithmHistory {
  private String id;
  /**
   * Cached history, most-favoured first; null until getHistory first loads it.
   */
  private LinkedList<Record> history = null;
  /**
   * Written first in the stored text; readHistory ignores stored text whose first token differs.
   */
  public static String KEY = "COUNTER";
  private SimpleSelect simpleSelect = null;
  private int maxHistory = 3;

  private int getMaxHistory(){
    return maxHistory;
  }

  
  public CounterAlgorithmHistory(String id) {
    setId(id);
  }

  public void setMaxHistory(int maxHistory){
    this.maxHistory = maxHistory;
  }

  public void addRecord(SimpleSelect.SimpleSelectRecord record){
    if(record == null)return;
    LinkedList<Record> pomRecord = getHistory();
    boolean isInArray = false;
    DebugUtil.print(pomRecord);
    // Example: history A(3), B(1), and B is picked, so A drops to 2 and B rises to 2; the stable
    // sort keeps A first. A counter only rises while it is below 10, but it can fall below zero.
    for (int i = 0; i < pomRecord.size(); i++) {
      if(pomRecord.get(i).getValue().getHash().equals(record.getHash())){
        if(pomRecord.get(i).getId().intValue() < 10)
          pomRecord.get(i).setId(pomRecord.get(i).getId().intValue() + 1);
        isInArray = true;
      }else {
        pomRecord.get(i).setId(pomRecord.get(i).getId().intValue() - 1);
      }
    }
    if(!isInArray){
      // A record seen for the first time starts at 1, so it ranks below any record that was just
      // raised.
      pomRecord.add(new Record(record, Integer.valueOf(1), record.getHash()));
    }
    DebugUtil.print(pomRecord);
    Record[] sortRecord = pomRecord.toArray(new Record[0]);
    pomRecord.clear();
    Arrays.sort(sortRecord, new RecordComparator());
    // Only the top maxHistory records survive; the lowest ones are dropped for good.
    for (int i = 0; sortRecord.length  > i && i < getMaxHistory() ; i++) {
      pomRecord.add(sortRecord[i]);
    }
    DebugUtil.print(pomRecord);
    setHistory(pomRecord);
    saveHistory();
  }

  public void saveHistory(){
    int k = 0;
    StringBuffer bf = new StringBuffer();
    bf.append(getKey() +":");
    // Writes "COUNTER:hash:count:hash:count:" and stops after maxHistory entries.
    for (int i = 0; i < getHistory().size() && k != maxHistory; i++) {
      k++;
      bf.append(getHistory().get(i).getHash() +":"+ getHistory().get(i).getId() +":");
    }
    config.set(getId(), bf.toString());
  }

  public String getKey(){
    return KEY;
  }

  public SimpleSelect.SimpleSelectRecord historyRecordAt(int index) {
    return getHistory().get(index).getValue();
  }

  public int historySize() {
    return getHistory().size();
  }

  public void init(SimpleSelect simpleSelect){
    setSimpleSelect(simpleSelect);
  }
  
  public LinkedHashMap<String, Record> readHistory(){
    LinkedHashMap<String, Record> history = new LinkedHashMap<String,  Record>();
    StringBuffer sb = null;
    try {
      if(config.get(getId()) == null){
        config.set(getId(),"");
      }
      String pom = config.get(getId());
      String[] pomRecord = pom.split(":");
      if(pomRecord.length == 0){
        return new LinkedHashMap<String, Record>();
      }
      if( ! pomRecord[0].equals(getKey())){
        return new LinkedHashMap<String, Record>();
      }
      Record record = null;
      // stored as KEY:hash:count:hash:count:...
      for (int i = 0; i < pomRecord.length / 2; i++) {
        int pomValue = ((i * 2) + 1);
        int pomId = ((i * 2) + 2);
        record = new Record(null, Integer.decode(pomRecord[pomId]), pomRecord[pomValue]);
        // When a hash appears twice, the later count wins, but the entry keeps its first position.
        history.put(pomRecord[pomValue], record);
      }
    }catch (Exception ex) {
      ex.printStackTrace();
    }
    return history;
  }
  private LinkedList<Record> getHistory() {
    if(history == null){
      history = new LinkedList<Record>();
      LinkedHashMap<String, Record> historyPom = readHistory();
      int pom = 0;
      // Attaches the current records to the stored entries, and stops after maxHistory matches.
      for (int i = 0; i < getSimpleSelect().getSize(); i++) {
        if(historyPom.containsKey(getSimpleSelect().getRecordAt(i).getHash())){
          historyPom.get(getSimpleSelect().getRecordAt(i).getHash()).setValue(getSimpleSelect().getRecordAt(i));
          pom++;
          if(pom == getMaxHistory())break;
        }
      }
      DebugUtil.print(historyPom.entrySet());
      Iterator iter = historyPom.keySet().iterator();
      // The order follows the stored order, not the select's order; a stored hash that no longer
      // matches a record is skipped.
      while(iter.hasNext()){
        String key = (String) iter.next();
        if(historyPom.get(key) == null) continue;
        if(historyPom.get(key).getValue()==null)continue;
        history.add(historyPom.get(key));
      }
      return history;
    }
    return history;
  }

  private void setHistory(LinkedList<Record> history) {
    this.history = history;
  }
  /**
   * The id field holds the counter score. The hash is kept apart from the value so that entries
   * parsed from text can exist before a record is attached.
   */
  class Record{
    private SimpleSelect.SimpleSelectRecord value;
    private Integer id;
    private String hash;
    public Record(SimpleSelect.SimpleSelectRecord value,Integer id,String hashCode){
      setValue(value);
      setId(id);
      setHash(hashCode);
    }

    public Integer getId() {
      return id;
    }

    public void setId(Integer id) {
      this.id = id;
    }

    public SimpleSelect.SimpleSelectRecord getValue() {
      return value;
    }

    public void setValue(SimpleSelect.SimpleSelectRecord value) {
      this.value = value;
    }
    public String toString(){
      return "[Record: "+getId()+", "+getHash()+", "+getValue()+"]";
    }

    private String getHash() {
      return hash;
    }

    private void setHash(String hashCode) {
      this.hash = hashCode;
    }
  }
  class RecordComparator implements java.util.Comparator{
    public int compare(Object o1, Object o2) {
      Record r1 = (Record)o1;
      Record r2 = (Record)o2;
      // Negated, so a higher score sorts first.
      return r1.getId().compareTo(r2.getId()) * -1;
    }

  }
  private SimpleSelect getSimpleSelect() {
    return simpleSelect;
  }

  private void setSimpleSelect(SimpleSelect simpleSelect) {
    this.simpleSelect = simpleSelect;
  }

  private String getId() {
    return id;
  }

  private void setId(String id) {
    this.id = id;
  }


}
