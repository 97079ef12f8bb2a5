// Stand-in for com.amazon.clouddrive.model.IEditableNode of the Amazon Cloud Drive SDK: the fields of a node that a client may change.
package com.amazon.clouddrive.model;

import java.util.List;
import java.util.Map;

public interface IEditableNode {
    String getName();
    void setName(String name);
    String getDescription();
    void setDescription(String description);
    List<String> getParents();
    void setParents(List<String> parents);
    String getId();
    void setId(String id);
    ContentProperties getContentProperties();
    void setContentProperties(ContentProperties contentProperties);
    Map<String, Map<String, String>> getProperties();
    void setProperties(Map<String, Map<String, String>> properties);
    String getKind();
    void setKind(String kind);
    List<String> getLabels();
    void setLabels(List<String> labels);
    String getStatus();
    void setStatus(String status);
}
