/*
 * Request body carrying the same nine node fields as EditableNode, but typed as a
 * CloudDriveRequest so it can be compared with any request object. Fields are set one by one
 * through the setters and none is required, so a request may carry only the fields a caller fills
 * in. hashCode, equals and compareTo follow the same field order and null rules as EditableNode,
 * with one extra step: compareTo first checks the argument's class and returns 1 for any request
 * that is not an EditableNodeRequest.
 */
package com.amazon.clouddrive.model;

import java.util.List;
import java.util.Map;

/**
 * The CloudDrive request/response object that is common for editable endpoints
 */
public class EditableNodeRequest implements CloudDriveRequest, IEditableNode {

    /**
     * First key in compareTo; requests that differ in name are ordered by name alone.
     */
    private String name;

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getName()
     */
    @Override
    public String getName() {
        return name;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setName(java.lang.String)
     */
    @Override
    public void setName(String name) {
        // The override ties this setter to the IEditableNode contract, so code written against
        // that interface can fill either this request or an EditableNode.
        this.name = name;
    }

    /**
     * Second key; a request without a description sorts before one with a description when the
     * names match.
     */
    private String description;

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getDescription()
     */
    @Override
    public String getDescription() {
        return description;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setDescription(java.lang.String)
     */
    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stored as given, not copied: the caller's list becomes this request's list, so editing it
     * after setParents changes the request's hash and ordering.
     */
    private List<String> parents;

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getParents()
     */
    @Override
    public List<String> getParents() {
        return parents;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setParents(java.util.List)
     */
    @Override
    public void setParents(List<String> parents) {
        this.parents = parents;
    }

    /**
     * Fourth key; id is a String and so is compared by String.compareTo when both sides are set.
     */
    private String id;

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getId()
     */
    @Override
    public String getId() {
        return id;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setId(java.lang.String)
     */
    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Fifth key; compared through its own compareTo only if ContentProperties is Comparable,
     * otherwise by equals and hash code.
     */
    private ContentProperties contentProperties;

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getContentProperties()
     */
    @Override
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
    @Override
    public void setContentProperties(ContentProperties contentProperties) {
        this.contentProperties = contentProperties;
    }

    /**
     * Sixth key; an outer string key mapping to an inner map of strings, compared by map equality
     * and hash code when it is a java.util map.
     */
    private Map<String, Map<String, String>> properties;

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getProperties()
     */
    @Override
    public Map<String, Map<String, String>> getProperties() {
        return properties;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.amazon.clouddrive.model.IEditableNode#setProperties(java.util.Map)
     */
    @Override
    public void setProperties(Map<String, Map<String, String>> properties) {
        this.properties = properties;
    }

    /**
     * Seventh key, compared as a String.
     */
    private String kind;

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getKind()
     */
    @Override
    public String getKind() {
        return kind;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setKind(java.lang.String)
     */
    @Override
    public void setKind(String kind) {
        this.kind = kind;
    }

    /**
     * Eighth key; held by reference like parents, so later edits to the caller's list show
     * through.
     */
    private List<String> labels;

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getLabels()
     */
    @Override
    public List<String> getLabels() {
        return labels;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setLabels(java.util.List)
     */
    @Override
    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    /**
     * Ninth and last key in compareTo.
     */
    private String status;

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getStatus()
     */
    @Override
    public String getStatus() {
        return status;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setStatus(java.lang.String)
     */
    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Adds the nine field hashes to a seed of 1 with wrapping int arithmetic; a null field adds 0.
     * Example: a request with only id "1" set hashes to 1 + 49 = 50.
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
     * Only another EditableNodeRequest can be equal; an EditableNode with identical fields is not,
     * because the instanceof test fails before compareTo runs.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj != this) {
            if (obj instanceof EditableNodeRequest) {
                result = (compareTo((EditableNodeRequest) obj) == 0);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Accepts any CloudDriveRequest. Null gives -1, the same object 0, and an object of another
     * request class 1; only then are the nine fields compared in order, returning at the first
     * difference with nulls placed first.
     */
    @Override
    public int compareTo(CloudDriveRequest other) {
        int result = 0;
        // These guards set result without returning, so control skips the field blocks and reaches
        // the final return.
        if (other == null)
            result = -1;
        else if (other == this)
            result = 0;
        else if (!(other instanceof EditableNodeRequest))
            result = 1;
        else {
            // The cast cannot fail here because the instanceof guard above already sent other
            // classes to result 1.
            EditableNodeRequest o = (EditableNodeRequest) other;
            {
                // Example: name "b" against name "a" gives String.compareTo 'b' minus 'a' = 1, so
                // this request sorts after the other regardless of every later field.
                Object fThis = this.getName();
                Object fOther = o.getName();
                // Same reference on both sides, including both null, counts as a tie and falls
                // through to description.
                if (fThis != fOther) {
                    // A null field on this side only returns -1 and on the other side only returns
                    // 1, so missing values sort first.
                    if (fThis == null)
                        return -1;
                    else if (fOther == null)
                        return 1;
                    else if (fThis instanceof Comparable) {
                        // The cast to Comparable<Object> lets one block shape serve every field
                        // type; the compiler cannot check it, hence the suppressed warning.
                        @SuppressWarnings("unchecked")
                        Comparable<Object> z = (Comparable<Object>) fThis;
                        result = z.compareTo(fOther);
                        if (result != 0)
                            return result;
                    } else if (fThis.equals(fOther) == false) {
                        // Only non-Comparable values that are unequal by equals get here; their
                        // hash codes give the order.
                        int thisHashCode = fThis.hashCode();
                        int otherHashCode = fOther.hashCode();
                        // Explicit three-way test instead of subtracting hash codes, since
                        // 2147483647 minus -1 would wrap to -2147483648 and report the wrong sign.
                        result = thisHashCode < otherHashCode ? -1 : (thisHashCode > otherHashCode ? 1 : 0);
                        if (result != 0)
                            return result;
                    }
                }
            }
            {
                // Reached only when names tie; description decides next, in String order.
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
                // Example: parents ["a"] and ["a", "b"] differ by List.equals, so the order comes
                // from their list hash codes, 31 + 97 = 128 against 31 * 128 + 98 = 4066, giving
                // -1.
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
                // id is only the fourth key, so two requests with different ids and different
                // names are ordered by name, not id.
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
                // The branch depends on whether ContentProperties is Comparable; either way a null
                // value sorts first.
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
                // Two maps built separately with the same entries are equal by Map.equals, so this
                // field then ties and the walk moves on to kind.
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
                // String.compareTo is case-sensitive: "Z" sorts before "a" because 90 is less than
                // 97.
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
                // List order matters: ["p", "q"] and ["q", "p"] are unequal by List.equals, so
                // labels holding the same values in a different order still distinguish two
                // requests.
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
                // Last key; if status ties too, result is still 0 when control leaves this block.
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
        // Returns the guard result set above, or 0 after a full match; every field difference has
        // already returned from inside its block.
        return result;
    }
}
