/*
 * Holds one terms entry as a group title, its child content text, and whether it is checked; the
 * check flag starts false until setIsCheck is called.
 */
package com.torvoro.service.data;

public class UITermsInfo {
	private String groupTitle;
	private String childContent;
	private boolean isCheck;
	
	public String getGroupTitle() {
		return groupTitle;
	}
	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}
	public String getChildContent() {
		return childContent;
	}
	public void setChildContent(String childContent) {
		this.childContent = childContent;
	}
	
	public boolean getIsCheck() {
		return isCheck;
	}
	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}	
}
