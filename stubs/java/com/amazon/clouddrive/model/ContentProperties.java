// Stand-in for com.amazon.clouddrive.model.ContentProperties of the Amazon Cloud Drive SDK: a node's content details; the app reads none of them.
package com.amazon.clouddrive.model;

public class ContentProperties {
}
