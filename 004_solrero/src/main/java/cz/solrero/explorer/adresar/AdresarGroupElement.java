/*
 * Represents an address-book group whose children are contact elements. A separate list of member
 * ids tracks membership, and it can hold ids whose contacts are not loaded yet. The constructor
 * sets the icon, the group property model, the contact model for children, the drop reactions and
 * a popup action. addChild keeps the id list in step with the children. fetchAllMemebers later
 * loads, through the address-book API, each listed contact that is missing. getName falls back to
 * the members' names when A020_NAZEV is unset, and put and delete hand the group to the same API.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.DefaultPropertyElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.datatransfer.Reactions;

import java.util.ArrayList;

public class AdresarGroupElement extends DefaultPropertyElement implements PuttableObject {
    /**
     * Can hold ids without matching children, because addChildId records only the id, so isMember
     * answers from this list rather than from the loaded elements.
     */
    private ArrayList memberIds=new ArrayList();
    public AdresarGroupElement(){
        super();
        setIcon(ExpIcon.KONTAKTGROUP);
        setPropertyModel(AdresarGroupModel.instance);
        setChildrenPropertyModel(AdresarKontaktModel.getInstance());
        setReactions(Reactions.getInstance(AdresarGroupReactions.class));
        setActions(AdresarGroupActions.instance);
    }
    public AdresarGroupElement(AdresarKontaktElement ... members){
        this();
        setMembers(members);
    }

    public String getName(){
        String name=gets("A020_NAZEV");
        if (name==null) {
            String names=getMemberNamesShort();
            // A group with no name and no children shows a fixed placeholder label.
            if (names==null || names.length()==0) return "(prázdná skupina)";
            return names;

        }else{
            return name;
        }
    }
    public String getMemberNamesShort(){
        String names=getMemberNames();
        if (names==null) return null;
        // Longer lists are cut and the child count is appended; e.g. 75 characters of names from 8
        // members give the first 60 characters followed by "...(8)".
        if (names.length()>60){
            return names.substring(0,60)+"...("+getElements().size()+")";
        }else{
            return names;
        }
    }
    public String getMemberNames(){
        String names="";
        // Joins each child's name with ", "; no children give an empty string, never null.
        for (int i=0;i<getElements().size();i++){
            if (i>0) names+=", " ;
            names+=((Element)(getElements().get(i))).getName();
        }
        return names;
    }

    public AdresarKontaktElement[] getMembers(){
        // Each child must be an AdresarKontaktElement, otherwise toArray throws
        // ArrayStoreException.
        return (AdresarKontaktElement[])getElements().toArray(new AdresarKontaktElement[getElements().size()]);
    }
    public int size(){
        return getElements().size();
    }
    public Object[] getMemberIds(){
        return memberIds.toArray(new Object[memberIds.size()]);
    }

    public void setMembers(AdresarKontaktElement akes[]){
        // Only the children are cleared; memberIds keeps its entries, and addChild skips ids that
        // are already present.
        getElements().clear();
        if (akes!=null){
            for (int i=0; i<akes.length; i++){
                addChild(akes[i]);
            }
        }
    }
    public void fetchAllMemebers(){
        // Gathers the ids of the loaded children, then fetches each listed id not among them with
        // fill(id, null). The addChild call below adds no second id, because the id is already
        // listed.
        ArrayList tmp=new ArrayList();
        for (int i=0; i<getElements().size(); i++){
            tmp.add(((AdresarKontaktElement)getElements().get(i)).getId());
        }
        for (int i=0; i<memberIds.size(); i++){
            if (!tmp.contains(memberIds.get(i))){
                AdresarKontaktElement ake=ExpAPI.getAdresarAPI().fill(memberIds.get(i),(AdresarKontaktElement)null);
                addChild(ake);
            }
        }
    }
    public void addChildOnce(AdresarKontaktElement ake){
        // Null contacts and contacts without an id are ignored; membership is decided by id, not
        // by object.
        if (ake==null) return;
        Object akeId=ake.getId();
        if (akeId==null) return;
        if (!isMember(akeId)) addChild(ake);
    }
    /**
     * An id already in memberIds is not added again. Otherwise, an index inside the list
     * inserts the id at that slot, and any other index appends.
     */
    public void addChild(int index, Element e){
        // The child is added first, and only PuttableObject children get their id recorded.
        super.addChild(index, e);
        if (e instanceof PuttableObject){
            Object id=((PuttableObject)e).getId();
            if (!memberIds.contains(id)) {
                if (index >= memberIds.size()) {
                    memberIds.add(memberIds.size(), id);
                }else{
                    memberIds.add(index, id);
                }
            }
        }
    }
    public void addChildId(Object id){
        // Appends just the id with no child element; fetchAllMemebers loads such contacts later.
        addChildId(memberIds.size(), id);
    }
    public void addChildId(int index, Object id){
        // Unlike addChild, this does no duplicate check; the index must lie in 0..size or
        // ArrayList throws IndexOutOfBoundsException.
        memberIds.add(index, id);
    }

    public void put() throws Exception{
        ExpAPI.getAdresarAPI().put(this);
    }
    public void delete(boolean eraseOnServer) throws Exception{
        // The server copy is removed only on request; the local delete always runs.
        if (eraseOnServer) ExpAPI.getAdresarAPI().delete(this);
        super.delete();
    }

    public void setId(Object id){
        set("A020_ID", id);
    }
    public Object getId(){
        return get("A020_ID");
    }
    public boolean isMember(AdresarKontaktElement ake){
        return ake!=null?isMember(ake.getId()):false;
    }
    public boolean isMember(Object id){
        return id!=null && memberIds.contains(id);
    }

    /**
     * Registers a single action, "Vybrat", for the AdresarGroupPopupMenu environment and makes it
     * that environment's default.
     */
    static class AdresarGroupActions extends UIActionEnumeration{
        public static AdresarGroupActions instance=new AdresarGroupActions();
        public void init(){
            a=adda(new VybratAktualniSkupinuPopup());
            ExecEnv env=new ExecEnv("AdresarGroupPopupMenu", "AdresarGroupPopupMenu","popupmenu");
            a.addEnv(env);
            setDefault(env, a);
        }
        static class VybratAktualniSkupinuPopup extends UIAction{
            public VybratAktualniSkupinuPopup(){
                setName("Vybrat");
            }
            public void exec(ExecEnv env){
                super.exec(env);
                // Only a group popup menu as the executing control receives the referenced group;
                // for any other control nothing happens beyond super.exec.
                if (env.getControl() instanceof cz.solrero.explorer.adresar.ui.AdresarGroupPopupMenu){
                    ((cz.solrero.explorer.adresar.ui.AdresarGroupPopupMenu)env.getControl())
                        .pickFromMenu((AdresarGroupElement)env.getRef());
                }
            }
        }
    }

}
