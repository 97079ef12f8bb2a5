package com.privenex.common;

import java.util.LinkedList;
import java.util.List;

/**
 * Tree node; building it with a parent appends it to the parent's children and sets depth to
 * parent depth plus one.
 */
public abstract class ITreeEntry<T> {

	protected List<ITreeEntry<T>> mChildren = new LinkedList<ITreeEntry<T>>();
	private T mItem;
	private ITreeEntry<T> mParent;
	private int mDepth;
	private boolean mExpanded;
	
	
	/**
	 * 엔티리 추가 
	 * @param item
	 * @param parent
	 */
	public ITreeEntry(T item, ITreeEntry<T> parent) {
		setParent(parent);
		mItem = item;
	}
	
	/**
	 * 부모노드 설정 함수 
	 * @param parent
	 */
	void setParent(ITreeEntry<T> parent) {
		mParent = parent;
		if (mParent == null)
			mDepth = 0;
		else {
			// Adds this node to its parent each time it is called, so calling setParent again
			// leaves the node in both lists.
			mParent.getChildren().add(this);
			mDepth = parent.getDepth() + 1;
		}
	}
	

	/**
	 * 부모 노드 리턴
	 * @return
	 */
	public ITreeEntry<T> getParent() {
		return mParent;
	}
	
	/**
	 * 하위 엔티리 리턴
	 * @return
	 */
	public List<ITreeEntry<T>> getChildren() {
		return mChildren;
	} 
	
	/**
	 * 엔티티 레벨 리턴
	 * @return
	 */
	public int getDepth() {
		return mDepth;
	}
	
	/**
	 * 하위엔티티 개수 
	 * @return
	 */
	public int getChildCount() {
		return mChildren.size();
	}
	
	/**
	 * 아이템 설정
	 * @param item
	 */
	public void setItem(T item) {
		mItem = item;
	}
	
	/**
	 * 아이템 리턴
	 * @return
	 */
	public T getItem() {
		return mItem;
	}

	/**
	 * 확장여부 설정
	 * @param expanded
	 */
	public void setExpanded(boolean expanded) {
		mExpanded = expanded;
	}
	
	/**
	 * 엔트리 확장여부
	 * @return
	 */
	public boolean isExpanded() {
		return mExpanded;
	}

	public void toggleExpanded() {
		if (mExpanded)
			collapse();
		else
			expand();
	}

	public void expand() {
		mExpanded = true;
	}

	/**
	 * Collapses the whole subtree, while expand opens only this node.
	 */
	public void collapse() {
		for (ITreeEntry<T> entry : mChildren)
			entry.collapse();
		mExpanded = false;
	}

	public boolean isLeaf() {
		return getChildCount() == 0;
	}

	public boolean isLastChild() {
		if (getParent() == null)
			return true;
		
		// Compared with equals, so a subclass overriding equals can make a different child count
		// as last.
		ITreeEntry<T> entry = getParent().getChildren().get(getParent().getChildCount() - 1);
		return entry.equals(this);
	}
	
	/**
	 * 아이템 초기화 
	 */
	public void clear() {
		// Removes children only; they still hold this node as parent and keep their depths.
		if(mChildren != null) {
			mChildren.clear();
		}
			
	}
}
