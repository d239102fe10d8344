/*
 * Represents one element of a parsed XML tree, with a lower-cased tag name, a text value,
 * attributes and ordered children. The two-argument constructor links each new node into its
 * parent's child list, so a tree is built parent first. Every lookup searches direct children
 * only.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class XmlNode { 

    /**
     * Lower-cased by the constructor; null for nodes built with no arguments or with a null name.
     */
    private String tagName = null; 

    private String value;

    /**
     * Created when the first child attaches; null means the node is a leaf.
     */
    private Vector children; 

    /**
     * Created on the first setAttribute; its keys are always lower-cased.
     */
    private Hashtable attributes; 

    private XmlNode parent; 



    public XmlNode() {
	} 


    public XmlNode(String name, XmlNode parent) {
        
        if (name != null)
            this.tagName = name.toLowerCase(); 

        this.parent = parent;
        if(this.parent != null){ 
            if (this.parent.children == null) {
                this.parent.children = new Vector();
            }
            this.parent.children.addElement(this);
            // trimToSize after each add keeps capacity equal to the child count, at the cost of
            // regrowing the array for every new child.
            this.parent.children.trimToSize();
        }
    }

    public final int getChildCount(){
        if(children == null) return 0;
        return children.size();
    }

    /**
     * Returns null when the node has no children at all; an out-of-range index throws from
     * Vector.elementAt.
     */
    public final XmlNode getChild(int index){
        if(children == null) return null;
        return (XmlNode)children.elementAt(index);
    }


    /**
     * Returns the first direct child whose "id" attribute equals id exactly (the value comparison
     * is case-sensitive), or null.
     */
    public final XmlNode findChildById(String id) {
        XmlNode retNode = null;

        if (isLeaf() || id == null)
            return retNode;

        for (int i = 0 ; i < getChildCount() ; i++) {
            if (getChild(i).getAttribute("id")!=null && (getChild(i).getAttribute("id").equals(id))) {
                retNode = getChild(i);
                break;
            }
        }

        return retNode;
    }

    /**
     * Matches direct children by tag name case-insensitively; returns null rather than an empty
     * array when none match.
     */
    public final XmlNode[] findChildrenByName(String tagName) {
        if (tagName == null) return null;
        XmlNode[] nodes = null; 
        Vector results = new Vector(); 

        XmlNode child; 

        for (int i = 0 ; i < getChildCount() ; i++) {
            child = getChild(i);
            if (child.tagName != null && child.tagName.equals(tagName.toLowerCase())) {
                results.addElement(child);
            }
        }

        if (results.size() > 0) {
            nodes = new XmlNode[results.size()]; 
            results.copyInto(nodes); 
        }

        return nodes; 
    }




    public final XmlNode getParent(){
        return parent;
    }

    public final boolean isLeaf(){
        if(children == null) return true;
        return false;
    }


    /**
     * The name is lower-cased before lookup, so "ID" and "id" find the same value; returns null
     * when the attribute is absent.
     */
    public final String getAttribute(String attrName) {
        String attrValue = null; 

        if (attrName == null || attributes == null) 
            return attrValue; 
        if (attributes.containsKey(attrName.toLowerCase())) 
            attrValue = (String)attributes.get(attrName.toLowerCase()); 

        return attrValue; 
    }


    /**
     * Null names or values are ignored, and setting an existing name replaces its earlier value.
     */
    public final void setAttribute(String name, String value) {
        if (name == null || value == null)
            return; 
        if (attributes == null){
            attributes = new Hashtable();
        }
        attributes.put(name.toLowerCase(), value);
    }


    public final String getTagName(){
        return tagName;
    }



    public final String getValue(){
        return value;
    }

    public final void setValue(String value){
        this.value  = value;
    }

    public final String toString(){
        return "name=" + tagName + ",value=" + value + ",children="+getChildCount()+"";
    }

}
