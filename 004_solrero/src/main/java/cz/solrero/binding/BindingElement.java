/*
 * Represents one binding between two elements, stored as properties (id, element strings of both
 * operands, type code, user-data id) and resolved lazily into operand elements, a binding type and
 * a user-data element. Viewed relative to one operand, it takes the name, icon and actions of the
 * other and remembers which side is bound and which is the reference. Persistence goes through the
 * binding API, and deletion is bracketed by the type editor's hooks.
 */
package cz.solrero.binding;

import cz.solrero.actions.LinkedUIActionEnumeration;
import cz.solrero.actions.UIAction;
import cz.solrero.binding.ui.BindingEditor;
import cz.solrero.explorer.DefaultPropertyElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementMutator;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.properties.UserDataElement;

import java.util.Map;

public class BindingElement extends DefaultPropertyElement implements ElementMutator, PuttableObject{
    private Element op1;
    private Element op2;
    private BindingType bindingType;
    private UserDataElement userData;
    
    
    /**
     * Set only by setRelativeTo; both stay null until it matches one of the operands.
     */
    private Element referenceElement;
    private Element boundElement;
    
    
    public BindingElement() {
        this.setName("Souvislost");
        this.setIcon( ExpIcon.BIND_ICON );
        this.setPropertyModel( BindingModel.getInstance() );
        this.setActions(new BindingActions());
    }
    
    public BindingElement(Element op1, Element op2) {
        this();
        setOp1(op1);
        setOp2(op2);
    }
    
    
    /**
     * Returns the cached operand, or rebuilds it from the stored element string and caches it; if
     * instantiation fails it returns null, and the next call tries again because nothing was
     * cached.
     */
    public Element getOp2() {
        if( op2 != null ) {
            return op2;
        } else if(this.get("D800_OP2ELEMENT") != null) {
            try {
                this.op2 = ElementToolkit.instance(gets("D800_OP2ELEMENT"));
                return this.op2;
            } catch (Exception ex) {
                return null;
            }
        } else {
            return null;
        }
    }
    
    public void setOp1(Element op1) { this.op1 = op1; }
    public void setOp2(Element op2) { this.op2 = op2; }
    
    public void setBindingType(BindingType bindingType) {
        this.bindingType = bindingType;
        // A null type only clears the field; description, stored code and user-data model keep
        // their previous values.
        if(this.bindingType != null) {
            this.setDescription(this.bindingType.getName());
            this.set("D800_D801_KOD", bindingType.getKod());
            if(this.userData != null) {
                this.userData.setPropertyModel(bindingType.getUserPropertyModel());
                if (bindingType.getBindingEditor() != null) {
                    this.userData.setUserDataSerializer(bindingType.getBindingEditor());
                }
            }
        }
    }
    
    public Element getOp1() {
        if( op1 != null ) {
            return op1;
        } else if(this.get("D800_OP1ELEMENT") != null) {
            try {
                this.op1 = ElementToolkit.instance(gets("D800_OP1ELEMENT"));
                return this.op1;
            } catch (Exception ex) {
                return null;
            }
        } else {
            return null;
        }
    }
    
    public BindingType getBindingType() {
        if( bindingType != null ) {
            return bindingType;
        } else if(this.get("D800_D801_KOD") != null) {
            // Building the type through setBindingType also refreshes the description and any
            // user-data model, just as an explicit set would.
            this.setBindingType(new BindingType(gets("D800_D801_KOD")));
            return this.bindingType;
        } else {
            return null;
        }
    }
    
    public void setRelativeTo(Element element) {
        if(element == null || getOp1() == null || getOp2() == null) return;
        String elementString = ElementToolkit.getElementString(element);
        setRelativeTo(elementString);
    }
    
    /**
     * Operands are matched by element string, not object equality; when the string equals op1's,
     * the binding shows as op2 with op1 bound and op2 as reference, and the reverse for op2. A
     * string matching neither operand changes nothing.
     */
    public void setRelativeTo(String elementString) {
        if(elementString == null || getOp1() == null || getOp2() == null) return;
        String op1es = ElementToolkit.getElementString(getOp1());
        String op2es = ElementToolkit.getElementString(getOp2());
        
        if(elementString.equals(op1es)) {
            this.adaptTo(getOp2());
            this.boundElement = getOp1();
            this.referenceElement = getOp2();
        } else if(elementString.equals(op2es)) {
            this.adaptTo(getOp1());
            this.boundElement = getOp2();
            this.referenceElement = getOp1();
        }
    }
    
    void adaptTo(Element e) {
        if(e== null) return;
        this.setName(e.getName());
        this.setIcon(e.getSPIcon());
        // Combines the binding's own actions with those of the adapted element, so both sets are
        // offered on this element.
        this.setActions(new LinkedUIActionEnumeration(new BindingActions(), e.getActions()));
    }
    
    
    /**
     * Created once and cached: with a stored user-data id it is filled from the system API,
     * otherwise an empty element gets the type's property model; in both cases the type's editor,
     * if any, becomes its serializer.
     */
    public UserDataElement getUserData() {
        if(userData == null) {
            if( this.get("D800_D911_ID") != null ) {
                UserDataElement tmp = new UserDataElement();
                if (getBindingType() != null && getBindingType().getBindingEditor() != null) {
                    tmp.setUserDataSerializer(getBindingType().getBindingEditor());
                }
                userData = ExpAPI.getSystemAPI().fill((Integer)get("D800_D911_ID"), tmp);
            } else {
                userData = new UserDataElement();
                if(getBindingType() != null) {
                    userData.setPropertyModel(getBindingType().getUserPropertyModel());
                    if (getBindingType().getBindingEditor() != null) {
                        userData.setUserDataSerializer(getBindingType().getBindingEditor());
                    }
                }
            }
        }
        return userData;
    }
    
    public Element getBoundElement() {
        return boundElement;
    }
    
    public Element getReferenceElement() {
        return referenceElement;
    }
    
    public Object getId() { return get("D800_ID"); }
    
    public UserDataElement getUserDataDontCreate() {
        return userData;
    }

	public void setUserData(UserDataElement userDataElement) {
		userData = userDataElement;
	}
    
    /**
     * Only Integer ids are stored; any other value, including null, leaves the current id in
     * place.
     */
    public void setId(Object id) {
        if( id instanceof Integer ) {
            this.set("D800_ID", id );
        }
    }
    
    /**
     * A non-null map with no type is stored in user data without a type-specific property
     * model.
     */
    public void setUserData (Map userData) {
        if( userData == null ) {
            this.userData = null;
        } else {
            this.userData = getBindingType() != null
                    ? new UserDataElement(getBindingType().getUserPropertyModel())
                    : new UserDataElement();
            if(this.getBindingType() != null && this.getBindingType().getBindingEditor() != null) {
                this.userData.setUserDataSerializer(getBindingType().getBindingEditor());
            }
            
            // Any earlier user-data element is replaced rather than merged, and the map's entries
            // are copied into the new element's properties.
            this.userData.getProperties().putAll(userData);
        }
    }
    
    
    
    
    public void put()  throws Exception {
            ExpAPI.getBindingAPI().put(this);
    }
    
    
    /**
     * Returns this for a null cause, for any non-action cause and for an action targeting the
     * BindingActions flavor; other actions are redirected to the reference element, which is null
     * until setRelativeTo has matched an operand. A source other than this yields null.
     */
    public Element mutateElement(Element source, Object cause) {
        if (source != this) return null;
        if(cause == null) return this;
        if (cause instanceof UIAction) {
            String causeFlavor = ((UIAction)cause).getTargetFlavor();
            if("BindingActions".equals(causeFlavor)) { /* Je to BindingElement action, nic nemenit */
                return this;
            } else {
                return getReferenceElement();
            }
        }
        return this;
    }
    
    public Object get(String key) {
        if(key==null) return null;
        // Keys are lower-cased first, so D800_D801_KOD becomes d800_d801_kod, which starts with
        // d800 and is read from this element; keys starting with d801 are answered by the binding
        // type when one exists, otherwise by this element.
        key = key.toLowerCase();
        if(key.startsWith("d801")) {
            if(getBindingType() != null) {
                return getBindingType().get(key);
            }
        }
        return super.get(key);
    }
    
    public void delete(boolean eraseOnServer)  throws Exception {

        BindingEditor editor = null;
        if(this.getBindingType() != null && this.getBindingType().getBindingEditor() != null) {
            editor = this.getBindingType().getBindingEditor();
        }
        // prepareDelete runs before both deletions and finishDelete after them; if either deletion
        // throws, finishDelete is skipped.
        if(editor != null) editor.prepareDelete(this);
        
        super.delete();
        if(eraseOnServer) {
            ExpAPI.getBindingAPI().delete(this);
        }
        
        if(editor != null) editor.finishDelete(this);
    }
      
}
