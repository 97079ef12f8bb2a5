/*
 * Mutable bean for the editable fields of a drive node: name, description, parents, id,
 * contentProperties, properties, kind, labels and status, each read and written through a plain
 * getter and setter with no validation. compareTo is the core of identity: it walks those fields
 * in that fixed order and returns at the first difference, and equals only asks whether that walk
 * returned 0. hashCode sums the same nine fields. Every field starts null, and hashCode, equals
 * and compareTo all accept null field values.
 */
package com.amazon.clouddrive.model;

import java.util.List;
import java.util.Map;

/**
 * Comparable on its own type, so collections of nodes can be sorted directly; the order is by name
 * first, with the remaining fields as tie-breakers.
 */
public class EditableNode implements IEditableNode, Comparable<EditableNode> {

    /**
     * First key in compareTo, so sorting nodes orders them mainly by name, with a node whose name
     * is null placed before all named ones.
     */
    private String name;

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getName()
     */
    public String getName() {
        return name;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setName(java.lang.String)
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Second key: compareTo reads it only when both names are the same reference or compare as
     * equal strings.
     */
    private String description;

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getDescription()
     */
    public String getDescription() {
        return description;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setDescription(java.lang.String)
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Kept by reference: setParents stores the caller's list itself, so later edits to that list
     * change what getParents returns and shift this node's hashCode and compareTo results.
     */
    private List<String> parents;

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getParents()
     */
    public List<String> getParents() {
        return parents;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setParents(java.util.List)
     */
    public void setParents(List<String> parents) {
        this.parents = parents;
    }

    /**
     * Fourth key, after name, description and parents, so two nodes with different ids but equal
     * earlier fields are told apart here.
     */
    private String id;

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getId()
     */
    public String getId() {
        return id;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setId(java.lang.String)
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Compared through its own compareTo when the object is Comparable, otherwise through equals
     * and then hash codes, like every other field in compareTo.
     */
    private ContentProperties contentProperties;

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getContentProperties()
     */
    public ContentProperties getContentProperties() {
        return contentProperties;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.amazon.clouddrive.model.IEditableNode#setContentProperties(com.amazon.clouddrive.model
     * .ContentProperties)
     */
    public void setContentProperties(ContentProperties contentProperties) {
        this.contentProperties = contentProperties;
    }

    /**
     * Outer string key mapping to an inner map of string pairs; equals and hashCode of java.util
     * maps depend only on entries, so separately built maps with the same entries compare alike.
     */
    private Map<String, Map<String, String>> properties;

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getProperties()
     */
    public Map<String, Map<String, String>> getProperties() {
        return properties;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.amazon.clouddrive.model.IEditableNode#setProperties(java.util.Map)
     */
    public void setProperties(Map<String, Map<String, String>> properties) {
        this.properties = properties;
    }

    /**
     * Seventh key; nodes differing only in kind are ordered by String.compareTo on it.
     */
    private String kind;

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getKind()
     */
    public String getKind() {
        return kind;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setKind(java.lang.String)
     */
    public void setKind(String kind) {
        this.kind = kind;
    }

    /**
     * Like parents, stored by reference, and compared by equals and hash code rather than element
     * by element when it is a standard java.util list.
     */
    private List<String> labels;

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getLabels()
     */
    public List<String> getLabels() {
        return labels;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setLabels(java.util.List)
     */
    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    /**
     * Last key in compareTo, so it decides the order only when all eight earlier fields match.
     */
    private String status;

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getStatus()
     */
    public String getStatus() {
        return status;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setStatus(java.lang.String)
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Starts at 1 and adds each field's hash code, a null field adding 0, with int addition
     * wrapping silently on overflow. The sum ignores which field a value sits in, so a node with
     * name "a" and kind "b" hashes the same as one with name "b" and kind "a"; that is allowed
     * because only equal objects must share a hash. Example: a node with only name "a" set hashes
     * to 1 + 97 = 98.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result += (getName() == null ? 0 : getName().hashCode());
        result += (getDescription() == null ? 0 : getDescription().hashCode());
        result += (getParents() == null ? 0 : getParents().hashCode());
        result += (getId() == null ? 0 : getId().hashCode());
        result += (getContentProperties() == null ? 0 : getContentProperties().hashCode());
        result += (getProperties() == null ? 0 : getProperties().hashCode());
        result += (getKind() == null ? 0 : getKind().hashCode());
        result += (getLabels() == null ? 0 : getLabels().hashCode());
        result += (getStatus() == null ? 0 : getStatus().hashCode());
        return result;
    }

    /**
     * A reference to itself is equal at once; null and anything that is not an EditableNode are
     * unequal; otherwise it defers to compareTo, so equals and the sort order always agree on
     * which nodes match.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj != this) {
            if (obj instanceof EditableNode) {
                result = (compareTo((EditableNode) obj) == 0);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Lexicographic comparison over the nine fields in declaration order. Every field goes through
     * the same block: identical references, including two nulls, are skipped; a null on this side
     * returns -1 and on the other side 1; a Comparable value decides with its own compareTo; any
     * other value, when unequal by equals, is ordered by hash code. The first nonzero answer is
     * returned at once.
     */
    public int compareTo(EditableNode other) {
        int result = 0;
        // A null argument gives -1, placing this node before null; it does not return here but
        // falls through to the final return.
        if (other == null)
            result = -1;
        else if (other == this)
            result = 0;
        else {
            EditableNode o = other;
            {
                // Example: names "apple" and "banana" reach the Comparable branch;
                // String.compareTo returns 'a' minus 'b', which is -1, so the method returns -1
                // without reading any later field.
                Object fThis = this.getName();
                Object fOther = o.getName();
                // Reference check first, so two null names, or the same String object on both
                // sides, skip straight to the next field without reaching the null branches.
                if (fThis != fOther) {
                    if (fThis == null)
                        return -1;
                    else if (fOther == null)
                        return 1;
                    else if (fThis instanceof Comparable) {
                        // The cast is unchecked because the value is held as Object; it works
                        // because both sides come from the same getter and so share the same
                        // declared type.
                        @SuppressWarnings("unchecked")
                        Comparable<Object> z = (Comparable<Object>) fThis;
                        result = z.compareTo(fOther);
                        // Zero means the names tie, so control drops out of this block and the
                        // next field decides.
                        if (result != 0)
                            return result;
                    } else if (fThis.equals(fOther) == false) {
                        // Reached only for values that are not Comparable and differ by equals;
                        // ordering by hash code gives an answer without needing a natural order.
                        int thisHashCode = fThis.hashCode();
                        int otherHashCode = fOther.hashCode();
                        // Written with comparisons instead of subtraction, because thisHashCode
                        // minus otherHashCode can overflow: Integer.MIN_VALUE minus 1 wraps to
                        // Integer.MAX_VALUE and would flip the sign.
                        result = thisHashCode < otherHashCode ? -1 : (thisHashCode > otherHashCode ? 1 : 0);
                        if (result != 0)
                            return result;
                    }
                }
            }
            {
                // Example: equal names, with description null on this side and "x" on the other,
                // returns -1, so undescribed nodes sort before described ones of the same name.
                Object fThis = this.getDescription();
                Object fOther = o.getDescription();
                if (fThis != fOther) {
                    if (fThis == null)
                        return -1;
                    else if (fOther == null)
                        return 1;
                    else if (fThis instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<Object> z = (Comparable<Object>) fThis;
                        result = z.compareTo(fOther);
                        if (result != 0)
                            return result;
                    } else if (fThis.equals(fOther) == false) {
                        int thisHashCode = fThis.hashCode();
                        int otherHashCode = fOther.hashCode();
                        result = thisHashCode < otherHashCode ? -1 : (thisHashCode > otherHashCode ? 1 : 0);
                        if (result != 0)
                            return result;
                    }
                }
            }
            {
                // The standard java.util list classes are not Comparable, so differing parents
                // reach the hash-code branch: ["x"] hashes to 31 + 120 = 151 and ["y"] to 31 + 121
                // = 152, giving -1.
                Object fThis = this.getParents();
                Object fOther = o.getParents();
                if (fThis != fOther) {
                    if (fThis == null)
                        return -1;
                    else if (fOther == null)
                        return 1;
                    else if (fThis instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<Object> z = (Comparable<Object>) fThis;
                        result = z.compareTo(fOther);
                        if (result != 0)
                            return result;
                    } else if (fThis.equals(fOther) == false) {
                        int thisHashCode = fThis.hashCode();
                        int otherHashCode = fOther.hashCode();
                        result = thisHashCode < otherHashCode ? -1 : (thisHashCode > otherHashCode ? 1 : 0);
                        if (result != 0)
                            return result;
                    }
                }
            }
            {
                // ids are Strings, so this block always uses the Comparable branch when both are
                // non-null and distinct.
                Object fThis = this.getId();
                Object fOther = o.getId();
                if (fThis != fOther) {
                    if (fThis == null)
                        return -1;
                    else if (fOther == null)
                        return 1;
                    else if (fThis instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<Object> z = (Comparable<Object>) fThis;
                        result = z.compareTo(fOther);
                        if (result != 0)
                            return result;
                    } else if (fThis.equals(fOther) == false) {
                        int thisHashCode = fThis.hashCode();
                        int otherHashCode = fOther.hashCode();
                        result = thisHashCode < otherHashCode ? -1 : (thisHashCode > otherHashCode ? 1 : 0);
                        if (result != 0)
                            return result;
                    }
                }
            }
            {
                // Which branch runs depends on whether ContentProperties implements Comparable;
                // either way the null rules still place a missing value first.
                Object fThis = this.getContentProperties();
                Object fOther = o.getContentProperties();
                if (fThis != fOther) {
                    if (fThis == null)
                        return -1;
                    else if (fOther == null)
                        return 1;
                    else if (fThis instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<Object> z = (Comparable<Object>) fThis;
                        result = z.compareTo(fOther);
                        if (result != 0)
                            return result;
                    } else if (fThis.equals(fOther) == false) {
                        int thisHashCode = fThis.hashCode();
                        int otherHashCode = fOther.hashCode();
                        result = thisHashCode < otherHashCode ? -1 : (thisHashCode > otherHashCode ? 1 : 0);
                        if (result != 0)
                            return result;
                    }
                }
            }
            {
                // java.util maps take the equals-then-hash path; two maps with the same entries
                // are equal by equals, so this block adds nothing and the walk continues.
                Object fThis = this.getProperties();
                Object fOther = o.getProperties();
                if (fThis != fOther) {
                    if (fThis == null)
                        return -1;
                    else if (fOther == null)
                        return 1;
                    else if (fThis instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<Object> z = (Comparable<Object>) fThis;
                        result = z.compareTo(fOther);
                        if (result != 0)
                            return result;
                    } else if (fThis.equals(fOther) == false) {
                        int thisHashCode = fThis.hashCode();
                        int otherHashCode = fOther.hashCode();
                        result = thisHashCode < otherHashCode ? -1 : (thisHashCode > otherHashCode ? 1 : 0);
                        if (result != 0)
                            return result;
                    }
                }
            }
            {
                // kind is compared as a String, so the order is by character code: "FILE" sorts
                // before "FOLDER" because 'I' is less than 'O'.
                Object fThis = this.getKind();
                Object fOther = o.getKind();
                if (fThis != fOther) {
                    if (fThis == null)
                        return -1;
                    else if (fOther == null)
                        return 1;
                    else if (fThis instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<Object> z = (Comparable<Object>) fThis;
                        result = z.compareTo(fOther);
                        if (result != 0)
                            return result;
                    } else if (fThis.equals(fOther) == false) {
                        int thisHashCode = fThis.hashCode();
                        int otherHashCode = fOther.hashCode();
                        result = thisHashCode < otherHashCode ? -1 : (thisHashCode > otherHashCode ? 1 : 0);
                        if (result != 0)
                            return result;
                    }
                }
            }
            {
                // Labels are compared as a whole list: the same labels in a different order are
                // unequal by List.equals and are then ordered by hash code.
                Object fThis = this.getLabels();
                Object fOther = o.getLabels();
                if (fThis != fOther) {
                    if (fThis == null)
                        return -1;
                    else if (fOther == null)
                        return 1;
                    else if (fThis instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<Object> z = (Comparable<Object>) fThis;
                        result = z.compareTo(fOther);
                        if (result != 0)
                            return result;
                    } else if (fThis.equals(fOther) == false) {
                        int thisHashCode = fThis.hashCode();
                        int otherHashCode = fOther.hashCode();
                        result = thisHashCode < otherHashCode ? -1 : (thisHashCode > otherHashCode ? 1 : 0);
                        if (result != 0)
                            return result;
                    }
                }
            }
            {
                // Final field: if status also ties, control leaves the field blocks with result
                // still 0.
                Object fThis = this.getStatus();
                Object fOther = o.getStatus();
                if (fThis != fOther) {
                    if (fThis == null)
                        return -1;
                    else if (fOther == null)
                        return 1;
                    else if (fThis instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<Object> z = (Comparable<Object>) fThis;
                        result = z.compareTo(fOther);
                        if (result != 0)
                            return result;
                    } else if (fThis.equals(fOther) == false) {
                        int thisHashCode = fThis.hashCode();
                        int otherHashCode = fOther.hashCode();
                        result = thisHashCode < otherHashCode ? -1 : (thisHashCode > otherHashCode ? 1 : 0);
                        if (result != 0)
                            return result;
                    }
                }
            }
        }
        // Returns 0 when every field matched or other is this, and -1 for a null argument; any
        // field difference has already returned from inside its block.
        return result;
    }
}
