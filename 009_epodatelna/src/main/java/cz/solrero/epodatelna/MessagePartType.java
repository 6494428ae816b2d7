/*
 * Lists the kinds of message part. Each has a key, which MessagePart.setType stores under
 * P600_TYP, and a readable description. UNKNOW is what MessagePart.getType falls back to.
 */
package cz.solrero.epodatelna;

public enum MessagePartType {
  MAIN_EML("MAIN_EML", "Celá emailová zpráva"),
  UNKNOW("UNKNOW", "Neznámý typ");
  
  private final String key;
  private final String description;
  
  MessagePartType(String key, String description){
    this.key=key;
    this.description=description;
  }
  
  public String getKey() {
    return key;
  }

  public String getDescription() {
    return description;
  }

  public void dump(){
    System.out.println("Key: "+getKey()+", description: "+getDescription());
  }
  
  
}
